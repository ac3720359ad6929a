/*
 * Reads two YAML files from the plugin data folder and keeps their values in fields that the rest
 * of the plugin reads through getters: config.yml supplies numeric, payroll, logging and invoice
 * settings, and lang.yml supplies chat message texts. loadConfig is the single entry point. It
 * makes sure both files exist, fills the message map and prefix from lang.yml, then parses
 * config.yml and copies each setting with a fallback default. Message lookups return raw text with
 * ampersand color codes, and formatMessage and formatInvoiceText turn those codes into chat
 * colors. reload simply repeats the whole load.
 */
package com.lorsatro.util;

import com.lorsatro.LorsaTro;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {

    /**
     * Supplies the data folder, the bundled resources and the logger; it is the only state passed
     * in.
     */
    private final LorsaTro plugin;
    /**
     * Parsed straight from config.yml on each load instead of taken from the plugin's cached
     * configuration, so a reload always sees the file as it is on disk.
     */
    private FileConfiguration config;
    private int minNameLength;
    private int maxNameLength;
    private double createCost;
    /**
     * Measured in server ticks, 20 per second at full speed, so the default of 6000 is about five
     * minutes.
     */
    private long payrollIntervalTicks;
    private boolean payrollEnabled;
    /**
     * Kept as plain strings such as "12:00"; this class never parses them.
     */
    private List<String> paydayTimes;
    private boolean useFixedTimes;
    /**
     * Stays null until lang.yml has been read successfully at least once.
     */
    private String prefix;
    /**
     * Maps each lang.yml key to its raw text, with color codes and percent placeholders still in
     * it. The map is created once and is cleared and refilled in place on each successful language
     * load.
     */
    private Map<String, String> messages;
    private boolean logTransactions;
    private boolean logPayroll;
    private String invoiceTitle;
    private String invoiceUnpaidText;
    private String invoicePaidText;
    private List<String> invoiceLore;

    public ConfigManager(LorsaTro plugin) {
        this.plugin = plugin;
        this.messages = new HashMap<>();
    }

    /**
     * Order matters here. Messages must be loaded before loadSettings, whose debug log looks one
     * up, and config must be assigned before loadSettings reads from it.
     */
    public void loadConfig() {
        // Load config.yml
        File configFile = new File(plugin.getDataFolder(), "config.yml");
        if (!configFile.exists()) {
            // Copies the bundled default only when the file is absent, so edits to an existing
            // config.yml are kept.
            plugin.saveDefaultConfig();
        }

        // Make sure lang.yml exists
        File langFile = new File(plugin.getDataFolder(), "lang.yml");
        if (!langFile.exists()) {
            // The false flag leaves an existing file alone, and the nested check below catches the
            // case where no file was written.
            plugin.saveResource("lang.yml", false);
            // If loading from resources failed, try to create default lang.yml
            if (!langFile.exists()) {
                createDefaultLangFile(langFile);
            }
        }
        
        // Load lang.yml
        loadLanguage();
        
        config = YamlConfiguration.loadConfiguration(configFile);

        // Load settings
        loadSettings();
    }

    /**
     * Writes a built-in lang.yml holding the prefix and the full set of message keys, used when
     * copying the bundled one left no file behind.
     */
    private void createDefaultLangFile(File langFile) {
        String defaultLang = "# Language file - translations for all messages\n" +
            "# Use & for color codes\n" +
            "\n" +
            "# Prefix\n" +
            "prefix: \"&8[&bCompany&8] \"\n\n" +
            "# General messages\n" +
            "no-permission: \"&cYou don't have permission!\"\n" +
            "player-not-found: \"&cPlayer not found!\"\n" +
            "must-be-player: \"&cThis command must be run as a player!\"\n" +
            "not-company-owner: \"&cYou are not the owner of a company!\"\n" +
            "not-in-company: \"&cYou are not in a company!\"\n" +
            "already-in-company: \"&cYou are already in a company!\"\n" +
            "company-not-found: \"&cCompany not found!\"\n" +
            "company-name-exists: \"&cA company with this name already exists!\"\n" +
            "company-name-invalid: \"&cInvalid company name!\"\n" +
            "not-owner: \"&cOnly the owner can do this!\"\n" +
            "invalid-amount: \"&cInvalid amount!\"\n" +
            "employee-not-found: \"&cEmployee not found!\"\n" +
            "role-not-found: \"&cRole not found!\"\n" +
            "role-already-exists: \"&cRole already exists!\"\n" +
            "insufficient-funds: \"&cInsufficient funds!\"\n" +
            "\n" +
            "# Company commands\n" +
            "company-created: \"&aCompany created successfully!\"\n" +
            "company-deleted: \"&aCompany deleted successfully!\"\n" +
            "company-info: \"&aCompany Info:\"\n" +
            "employees-list: \"&aEmployees:\"\n" +
            "roles-list: \"&aRoles:\"\n" +
            "company-created-cost: \"&aCompany created! Cost: %amount%\"\n" +
            "\n" +
            "# Employee management\n" +
            "invite-sent: \"&aInvite sent to %player%\"\n" +
            "invite-received: \"&aYou received an invite from %company%\"\n" +
            "invite-accepted: \"&aYou accepted the invite!\"\n" +
            "invite-declined: \"&cYou declined the invite!\"\n" +
            "no-invites: \"&cYou have no pending invites!\"\n" +
            "left-company: \"&aYou left the company!\"\n" +
            "employee-hired: \"&a%player% joined your company!\"\n" +
            "employee-fired: \"&c%player% was fired from your company!\"\n" +
            "employee-left: \"&c%player% left your company!\"\n" +
            "cannot-fire-owner: \"&cYou cannot fire yourself!\"\n" +
            "\n" +
            "# Role commands\n" +
            "role-created: \"&aRole created successfully!\"\n" +
            "role-deleted: \"&aRole deleted successfully!\"\n" +
            "role-renamed: \"&aRole renamed successfully!\"\n" +
            "role-salary-updated: \"&aRole salary updated!\"\n" +
            "role-salary-negative: \"&cSalary cannot be negative!\"\n" +
            "role-assigned: \"&aRole assigned to %player%\"\n" +
            "\n" +
            "# Money commands\n" +
            "deposit-success: \"&aDeposited %amount% to company!\"\n" +
            "withdraw-success: \"&aWithdrawn %amount% from company!\"\n" +
            "company-insufficient-funds: \"&cCompany has insufficient funds for payroll!\"\n" +
            "\n" +
            "# Payroll\n" +
            "payroll-received: \"&aYou received your salary: %amount%\"\n" +
            "\n" +
            "# Invoice\n" +
            "invoice-created: \"&aInvoice created! Price: %amount%\"\n" +
            "invoice-paid: \"&aInvoice paid! %amount% to %company%\"\n" +
            "invoice-already-paid: \"&cThis invoice has already been paid!\"\n" +
            "invoice-invalid: \"&cInvalid invoice!\"\n" +
            "invoice-no-item: \"&cYou must hold an invoice in your hand!\"\n" +
            "invoice-payment-received: \"&aPlayer %player% paid %amount% for: %description%\"\n" +
            "\n" +
            "# Stats\n" +
            "stats-title: \"&a=== Company Stats ===\"\n" +
            "stats-company: \"&7Company: &b%company%\"\n" +
            "stats-total-invoices: \"&7Total Invoices: &b%count%\"\n" +
            "stats-total-earned: \"&7Total Earned: &b%amount%\"\n" +
            "stats-earnings-by-player: \"&7&lEarnings by Player:\"\n" +
            "stats-rank-format: \"&7%rank%. &b%player% &7- %amount%\"\n" +
            "stats-recent-invoices: \"&7Recent Invoices: &b%count%\"\n" +
            "\n" +
            "# Player invoices\n" +
            "player-invoices-title: \"&a=== Player Invoices ===\"\n" +
            "player-invoices-player: \"&7Player: &b%player%\"\n" +
            "player-invoices-total: \"&7Total Paid: &b%amount%\"\n" +
            "player-invoices-role: \"&7Role: &b%role%\"\n" +
            "player-invoices-owner: \"&7Role: &cOwner\"\n" +
            "player-invoices-not-in-company: \"&7Role: &cNot in company\"\n" +
            "\n" +
            "# Help pages\n" +
            "help-page-1-title: \"&a--- Company Help (1/3) ---\"\n" +
            "help-page-2-title: \"&a--- Company Help (2/3) ---\"\n" +
            "help-page-3-title: \"&a--- Company Help (3/3) ---\"\n" +
            "help-page-indicator: \"&7Use /company help <1-%max%> for more\"\n" +
            "\n" +
            "# Admin\n" +
            "config-reloaded: \"&aConfiguration reloaded!\"\n" +
            "\n" +
            "# Invoice book text\n" +
            "invoice-book-title: \"INVOICE\"\n" +
            "invoice-book-line1: \"==========\"\n" +
            "invoice-book-status: \"Status: &4UNPAID\"\n" +
            "invoice-book-company: \"Company:\"\n" +
            "invoice-book-amount: \"Amount:\"\n" +
            "invoice-book-for: \"For:\"\n" +
            "invoice-book-made-by: \"Made by:\"\n" +
            "invoice-created-message: \"&aInvoice created! Price: %amount%\"\n";
        
        try {
            // getBytes uses the platform default charset, and Files.write creates the file or
            // truncates an existing one.
            Files.write(langFile.toPath(), defaultLang.getBytes());
        } catch (IOException e) {
            // A failure is only logged, so loadLanguage then finds no file, warns, and keeps
            // whatever prefix and messages were already loaded.
            plugin.getLogger().warning("Could not create default lang.yml: " + e.getMessage());
        }
    }

    private void loadSettings() {
        // Load company settings from config.yml
        minNameLength = config.getInt("company.min-name-length", 3);
        maxNameLength = config.getInt("company.max-name-length", 20);
        // Read from the top level of config.yml, not from the company section like the name
        // limits.
        createCost = config.getDouble("create-cost", 1000.0);

        // Load payroll settings from config.yml
        payrollIntervalTicks = config.getLong("payroll.interval-ticks", 6000L);
        payrollEnabled = config.getBoolean("payroll.enabled", true);
        paydayTimes = config.getStringList("payroll.payday-times");
        // Bukkit returns an empty list for a missing path, so both a missing and an empty entry
        // produce the two default times 00:00 and 12:00.
        if (paydayTimes.isEmpty()) {
            paydayTimes = new ArrayList<>();
            paydayTimes.add("00:00");
            paydayTimes.add("12:00");
        }
        useFixedTimes = config.getBoolean("payroll.use-fixed-times", false);

        // Load logging settings from config.yml
        logTransactions = config.getBoolean("logging.log-transactions", true);
        logPayroll = config.getBoolean("logging.log-payroll", true);

        // Load invoice settings from config.yml (text format, not messages)
        invoiceTitle = config.getString("invoice.title", "&b&lINVOICE");
        invoiceUnpaidText = config.getString("invoice.unpaid-text", "&cNezaplaceno");
        invoicePaidText = config.getString("invoice.paid-text", "&aZaplaceno: %player%");
        invoiceLore = config.getStringList("invoice.lore");
        // Follows the same rule as the payday times. Missing or empty lore gets five default
        // lines, one of them blank as a spacer, with %amount%, %description% and %company%
        // placeholders for callers to fill.
        if (invoiceLore.isEmpty()) {
            invoiceLore = new ArrayList<>();
            invoiceLore.add("&7Cena: &c%amount%");
            invoiceLore.add("&7Popis: &f%description%");
            invoiceLore.add("&7Firma: &b%company%");
            invoiceLore.add("");
            invoiceLore.add("&7Klikni pravym tlacitkem pro zaplaceni");
        }
        
        // Debug: Log loaded messages
        plugin.getLogger().info("After loadSettings - message count: " + messages.size() + ", help-page-1-title: " + getMessage("help-page-1-title"));
    }

    private void loadMessages() {
        messages.clear();
        // Reads messages from the "messages" section of config.yml
        if (config.isConfigurationSection("messages")) {
            for (String key : config.getConfigurationSection("messages").getKeys(false)) {
                if (key.equals("prefix")) {
                    continue;
                }
                messages.put(key, config.getString("messages." + key, ""));
            }
        }
    }

    /**
     * Reads every top-level key of lang.yml into messages and keeps the prefix in its own field.
     */
    private void loadLanguage() {
        File langFile = new File(plugin.getDataFolder(), "lang.yml");
        if (!langFile.exists()) {
            plugin.getLogger().warning("lang.yml not found, using default messages");
            // Returning early leaves prefix and messages from the previous load untouched.
            return;
        }

        try {
            YamlConfiguration lang = YamlConfiguration.loadConfiguration(langFile);
            plugin.getLogger().info("=== Loading lang.yml ===");
            plugin.getLogger().info("File exists: " + langFile.exists());
            
            // Log all keys in the file first
            plugin.getLogger().info("All keys: " + lang.getKeys(false));
            plugin.getLogger().info("=======================");
            
            // Load prefix first
            prefix = lang.getString("prefix", "&8[&bCompany&8] ");
            
            // Clear existing messages to ensure we have fresh data from lang.yml
            messages.clear();
            
            // Load all keys from lang.yml as messages, except the prefix
            for (String key : lang.getKeys(false)) {
                // The prefix is stored only in its own field, so it never appears as a message
                // key.
                if (key.equals("prefix")) {
                    continue;
                }
                String value = lang.getString(key, "");
                messages.put(key, value);
                if (key.contains("help-page")) {
                    plugin.getLogger().info("Loaded key: " + key + " = " + value);
                }
            }
            
            plugin.getLogger().info("Loaded " + messages.size() + " language messages from lang.yml");
            plugin.getLogger().info("Testing getMessage('help-page-1-title'): " + getMessage("help-page-1-title"));
        } catch (Exception e) {
            plugin.getLogger().warning("Error loading lang.yml: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * An unknown key yields a visible red notice naming it instead of null; for example, key foo
     * gives "&cMessage not found: foo".
     */
    public String getMessage(String key) {
        return messages.getOrDefault(key, "&cMessage not found: " + key);
    }

    /**
     * Replaces each %name% token with its value. For example, "Deposited %amount% to company!"
     * with amount 50 gives "Deposited 50 to company!". Tokens with no map entry stay as written,
     * and so does the not-found notice.
     */
    public String getMessage(String key, Map<String, String> placeholders) {
        String msg = getMessage(key);
        for (Map.Entry<String, String> entry : placeholders.entrySet()) {
            msg = msg.replace("%" + entry.getKey() + "%", entry.getValue());
        }
        return msg;
    }

    public String getPrefix() {
        return prefix;
    }

    public String formatMessage(String message) {
        // The prefix is prepended before translation, so color codes in both parts work. With the
        // default prefix, "&aDone" becomes a dark gray bracket, an aqua Company and then a green
        // Done.
        return ChatColor.translateAlternateColorCodes('&', getPrefix() + message);
    }

    public int getMinNameLength() {
        return minNameLength;
    }

    public int getMaxNameLength() {
        return maxNameLength;
    }

    public double getCreateCost() {
        return createCost;
    }

    public long getPayrollIntervalTicks() {
        return payrollIntervalTicks;
    }

    public boolean isPayrollEnabled() {
        return payrollEnabled;
    }

    /**
     * Returns the list held in the field itself; a reload assigns the field again.
     */
    public List<String> getPaydayTimes() {
        return paydayTimes;
    }

    public boolean isUseFixedTimes() {
        return useFixedTimes;
    }

    public boolean isLogTransactions() {
        return logTransactions;
    }

    public boolean isLogPayroll() {
        return logPayroll;
    }

    // Invoice getters
    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getInvoiceUnpaidText() {
        return invoiceUnpaidText;
    }

    public String getInvoicePaidText() {
        return invoicePaidText;
    }

    public List<String> getInvoiceLore() {
        return invoiceLore;
    }

    // Formatted message getters for invoice
    public String formatInvoiceText(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    /**
     * Rereads both files from disk without overwriting existing ones; messages and prefix change
     * only when lang.yml exists.
     */
    public void reload() {
        loadConfig();
    }
}
