// Stand-in for the Vault API's net.milkbowl.vault.economy.Economy: the calls the plug-in makes of
// whatever economy plug-in provides it.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {

    boolean isEnabled();

    String getName();

    String format(double amount);

    String currencyNameSingular();

    String currencyNamePlural();

    double getBalance(OfflinePlayer player);

    EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);

    EconomyResponse depositPlayer(OfflinePlayer player, double amount);
}
