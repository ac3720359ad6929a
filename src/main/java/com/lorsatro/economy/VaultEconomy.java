/*
 * Wraps the economy provider registered with Bukkit's services manager, looked up once in the
 * constructor and held for every later call. Each player is resolved by id or name to an
 * OfflinePlayer and passed to the provider, and withdraw and deposit report true only when the
 * response type is SUCCESS.
 */
package com.lorsatro.economy;

import com.lorsatro.LorsaTro;

import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;

public class VaultEconomy {

    private final LorsaTro plugin;
    private Economy economy;

    public VaultEconomy(LorsaTro plugin) {
        this.plugin = plugin;
        this.economy = plugin.getServer().getServicesManager()
            .getRegistration(Economy.class).getProvider();
    }

    public double getBalance(UUID playerId) {
        OfflinePlayer player = plugin.getServer().getOfflinePlayer(playerId);
        return economy.getBalance(player);
    }

    public double getBalance(String playerName) {
        OfflinePlayer player = plugin.getServer().getOfflinePlayer(playerName);
        return economy.getBalance(player);
    }

    /**
     * Uses >=, so a balance exactly equal to the amount is enough.
     */
    public boolean hasEnough(UUID playerId, double amount) {
        return getBalance(playerId) >= amount;
    }

    /**
     * Any non-SUCCESS response, such as a refused withdrawal, yields false; the response message
     * is not passed on.
     */
    public boolean withdraw(UUID playerId, double amount) {
        OfflinePlayer player = plugin.getServer().getOfflinePlayer(playerId);
        EconomyResponse response = economy.withdrawPlayer(player, amount);
        return response.type == EconomyResponse.ResponseType.SUCCESS;
    }

    public boolean deposit(UUID playerId, double amount) {
        OfflinePlayer player = plugin.getServer().getOfflinePlayer(playerId);
        EconomyResponse response = economy.depositPlayer(player, amount);
        return response.type == EconomyResponse.ResponseType.SUCCESS;
    }

    public String format(double amount) {
        return economy.format(amount);
    }

    public String getName() {
        return economy.getName();
    }

    public boolean isEnabled() {
        return economy.isEnabled();
    }

    /**
     * Singular and plural currency names come straight from the provider.
     */
    public String getCurrency() {
        return economy.currencyNameSingular();
    }

    public String getCurrencyPlural() {
        return economy.currencyNamePlural();
    }
}
