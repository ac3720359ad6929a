// Stand-in for an economy plug-in behind the Vault API: a balance for each player id, kept in
// balances.properties in the console server's folder so that it outlives a restart.
package server;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Properties;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

import org.bukkit.OfflinePlayer;

public class ConsoleEconomy implements Economy {

    private final File file;
    private final Properties balances = new Properties();

    public ConsoleEconomy(File folder) {
        this.file = new File(folder, "balances.properties");
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                balances.load(reader);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getName() {
        return "ConsoleEconomy";
    }

    @Override
    public String format(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    @Override
    public String currencyNameSingular() {
        return "dollar";
    }

    @Override
    public String currencyNamePlural() {
        return "dollars";
    }

    @Override
    public double getBalance(OfflinePlayer player) {
        return Double.parseDouble(balances.getProperty(player.getUniqueId().toString(), "0"));
    }

    /** Fails, and changes nothing, for a negative amount or one larger than the balance. */
    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        if (amount < 0) {
            return new EconomyResponse(ResponseType.FAILURE, "Cannot withdraw a negative amount");
        }
        if (amount > getBalance(player)) {
            return new EconomyResponse(ResponseType.FAILURE, "Insufficient funds");
        }
        return setBalance(player, getBalance(player) - amount);
    }

    @Override
    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        if (amount < 0) {
            return new EconomyResponse(ResponseType.FAILURE, "Cannot deposit a negative amount");
        }
        return setBalance(player, getBalance(player) + amount);
    }

    private EconomyResponse setBalance(OfflinePlayer player, double balance) {
        balances.setProperty(player.getUniqueId().toString(), Double.toString(balance));
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            balances.store(writer, "Player balances of the console server's economy");
        } catch (IOException e) {
            return new EconomyResponse(ResponseType.FAILURE, e.getMessage());
        }
        // Vault's own EconomyResponse also reports the amount and the new balance, which this
        // response cannot carry.
        return new EconomyResponse(ResponseType.SUCCESS, null);
    }
}
