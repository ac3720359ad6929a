/*
 * Bukkit calls onEnable at start-up and onDisable at shutdown. onEnable builds the settings, the
 * economy and the company store in that order and keeps them in fields. It passes this instance to
 * each command, the listener and the scheduler, which reach those objects through the getters.
 * Companies are read once on enable and written back only in onDisable here, so changes made while
 * running reach disk at shutdown.
 */
package com.lorsatro;

import com.lorsatro.commands.CompanyAdminCommand;
import com.lorsatro.commands.CompanyCommand;
import com.lorsatro.commands.InvoicePayCommand;
import com.lorsatro.data.CompanyData;
import com.lorsatro.economy.VaultEconomy;
import com.lorsatro.listeners.PlayerListener;
import com.lorsatro.scheduler.PayrollScheduler;
import com.lorsatro.util.ConfigManager;

import java.util.logging.Level;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class: it loads the settings, the economy and the stored companies, then
 * wires the commands, the player listener and the payroll timer.
 */
public class LorsaTro extends JavaPlugin {

    private ConfigManager configManager;
    private VaultEconomy economy;
    private CompanyData companyData;
    private PayrollScheduler payrollScheduler;

    @Override
    public void onEnable() {
        configManager = new ConfigManager(this);
        configManager.loadConfig();

        economy = new VaultEconomy(this);

        companyData = new CompanyData(this);
        companyData.load();

        // Each name must be declared in the plug-in descriptor, since getCommand returns null for
        // an undeclared command.
        getCommand("company").setExecutor(new CompanyCommand(this));
        getCommand("companyadmin").setExecutor(new CompanyAdminCommand(this));
        getCommand("ipay").setExecutor(new InvoicePayCommand(this));

        getServer().getPluginManager().registerEvents(new PlayerListener(this), this);

        // The scheduler is always built, so onDisable can stop it, but its timer runs only when
        // payroll is enabled in the settings.
        payrollScheduler = new PayrollScheduler(this);
        if (configManager.isPayrollEnabled()) {
            payrollScheduler.start();
        }

        log("LorsaTro enabled");
    }

    @Override
    public void onDisable() {
        // The null checks let shutdown go ahead when onEnable failed before these fields were set.
        if (payrollScheduler != null) {
            payrollScheduler.stop();
        }
        if (companyData != null) {
            companyData.save();
        }
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public CompanyData getCompanyData() {
        return companyData;
    }

    public VaultEconomy getEconomy() {
        return economy;
    }

    public void log(String message) {
        getLogger().info(message);
    }

    public void logError(String message, Exception e) {
        getLogger().log(Level.SEVERE, message, e);
    }
}
