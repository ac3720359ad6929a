/*
 * Handles the admin-only company command: one permission check gates every subcommand, then the
 * first argument selects a handler, and an empty or unknown subcommand prints the help lines.
 * Handlers look companies up by name through the plugin's company data and change them there. All
 * text goes out through the config manager: getMessage is called with a message key and, for some
 * messages, a map of named values, and formatMessage renders the result or a literal string with &
 * codes. The setowner and setbalance handlers change company fields directly and call save
 * afterwards, while delete leaves removal to deleteCompany.
 */
package com.lorsatro.commands;

import com.lorsatro.LorsaTro;
import com.lorsatro.model.Company;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CompanyAdminCommand implements CommandExecutor {
    /**
     * Single route to the config manager, company data and economy; every handler reaches its
     * services through it.
     */
    private final LorsaTro plugin;

    public CompanyAdminCommand(LorsaTro plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Checked before the argument count, so a sender without lorsatro.admin sees only the
        // no-permission message, even when typing no subcommand.
        if (!sender.hasPermission("lorsatro.admin")) {
            sender.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("no-permission")
            ));
            return true;
        }

        if (args.length == 0) {
            sendHelp(sender);
            return true;
        }

        // Lowercasing makes subcommand names case-insensitive, so "LIST" and "List" both reach
        // handleList; later arguments such as company names are passed on unchanged.
        String subCommand = args[0].toLowerCase();

        switch (subCommand) {
            case "list" -> handleList(sender);
            case "delete" -> handleDelete(sender, args);
            case "setowner" -> handleSetOwner(sender, args);
            case "setbalance" -> handleSetBalance(sender, args);
            case "info" -> handleInfo(sender, args);
            case "reload" -> handleReload(sender);
            default -> sendHelp(sender);
        }

        // Returning true after help or an error keeps Bukkit from also sending the usage text
        // declared for the command.
        return true;
    }

    private void handleList(CommandSender sender) {
        Collection<Company> companies = plugin.getCompanyData().getAllCompanies();

        // The empty-list text is a fixed string, not a configurable message key.
        if (companies.isEmpty()) {
            sender.sendMessage(plugin.getConfigManager().formatMessage("&cNo companies exist!"));
            return;
        }

        sender.sendMessage(plugin.getConfigManager().formatMessage(
            plugin.getConfigManager().getMessage("admin-company-list")
        ));

        // Each company prints five message lines, the first two both showing the owner, followed
        // by a blank separator line.
        for (Company company : companies) {
            // getName returns null for a player the server has no name for, so the owner falls
            // back to the UUID text instead of a null placeholder value.
            String ownerName = Objects.requireNonNullElse(Bukkit.getOfflinePlayer(company.getOwner()).getName(), company.getOwner().toString());
            
            sender.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("company-list-format", 
                    Map.of("name", company.getName(), "owner", ownerName))
            ));
            
            // Extra info for admins
            sender.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("admin-info-owner", Map.of("owner", ownerName))
            ));
            sender.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("admin-info-balance", 
                    Map.of("balance", plugin.getEconomy().format(company.getBalance())))
            ));
            sender.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("admin-info-employees", 
                    Map.of("count", String.valueOf(company.getEmployees().size())))
            ));
            sender.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("admin-info-roles", 
                    Map.of("count", String.valueOf(company.getRoles().size())))
            ));
            // An empty line separates one company's block from the next.
            sender.sendMessage("");
        }
    }

    private void handleDelete(CommandSender sender, String[] args) {
        if (args.length < 2) {
            sender.sendMessage(plugin.getConfigManager().formatMessage("&cUsage: /companyadmin delete <company>"));
            return;
        }

        String companyName = args[1];
        // The name argument is passed as typed; how it is matched is decided by getCompanyByName.
        Company company = plugin.getCompanyData().getCompanyByName(companyName);

        if (company == null) {
            sender.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("company-not-found")
            ));
            return;
        }

        // Pay the remaining company balance out to the owner
        if (company.getBalance() > 0) {
            // Only a positive balance is paid out; with zero or a negative balance the owner
            // receives nothing and nothing is withdrawn from them.
            plugin.getEconomy().deposit(company.getOwner(), company.getBalance());
        }

        // Removal goes by the company's id, after the payout has read the balance and owner from
        // the still-existing company.
        plugin.getCompanyData().deleteCompany(company.getId());

        sender.sendMessage(plugin.getConfigManager().formatMessage(
            plugin.getConfigManager().getMessage("company-deleted")
        ));
    }

    private void handleSetOwner(CommandSender sender, String[] args) {
        if (args.length < 3) {
            sender.sendMessage(plugin.getConfigManager().formatMessage("&cUsage: /companyadmin setowner <company> <player>"));
            return;
        }

        String companyName = args[1];
        String playerName = args[2];

        Company company = plugin.getCompanyData().getCompanyByName(companyName);
        if (company == null) {
            sender.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("company-not-found")
            ));
            return;
        }

        // A player belongs to one company at most, so one who is in another company can't take this one.
        UUID current = plugin.getCompanyData().getPlayerCompanyId(Bukkit.getOfflinePlayer(playerName).getUniqueId());
        // A matching id lets a member of this same company, such as an employee, be promoted, and
        // null means the player is in no company; the player name has not yet been checked for
        // existence at this point.
        if (current != null && !current.equals(company.getId())) {
            sender.sendMessage(plugin.getConfigManager().formatMessage("&cThis player is already in a company!"));
            return;
        }

        // getPlayer finds only online players, so an offline name needs the hasPlayedBefore check,
        // which rejects a name that has never joined this server.
        Player newOwner = Bukkit.getPlayer(playerName);
        if (newOwner == null) {
            OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(playerName);
            if (!offlinePlayer.hasPlayedBefore()) {
                sender.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("player-not-found")
                ));
                return;
            }
            // Offline player - update data
            plugin.getCompanyData().getPlayerCompanies().remove(company.getOwner());
            company.setOwner(offlinePlayer.getUniqueId());
            plugin.getCompanyData().getPlayerCompanies().put(offlinePlayer.getUniqueId(), company.getId());
        } else {
            // Same swap of map entries as the offline branch, using the online player's UUID.
            plugin.getCompanyData().getPlayerCompanies().remove(company.getOwner());
            company.setOwner(newOwner.getUniqueId());
            plugin.getCompanyData().getPlayerCompanies().put(newOwner.getUniqueId(), company.getId());
        }
        // An employee who becomes the owner is no longer one of the employees.
        company.removeEmployee(company.getOwner());

        // One save persists the new owner, the map change and the employee removal together.
        plugin.getCompanyData().save();
        sender.sendMessage(plugin.getConfigManager().formatMessage("&aOwner changed successfully!"));
    }

    private void handleSetBalance(CommandSender sender, String[] args) {
        if (args.length < 3) {
            sender.sendMessage(plugin.getConfigManager().formatMessage("&cUsage: /companyadmin setbalance <company> <amount>"));
            return;
        }

        String companyName = args[1];
        double amount;

        try {
            // parseDouble also accepts text such as "1e3" (1000.0) and "NaN" or "Infinity", which
            // the finite check below then rejects.
            amount = Double.parseDouble(args[2]);
        } catch (NumberFormatException e) {
            sender.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("invalid-amount")
            ));
            return;
        }

        // NaN and infinity can't be written to companies.json, so they would stop every later save.
        if (!Double.isFinite(amount)) {
            sender.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("invalid-amount")
            ));
            return;
        }

        // The amount is validated before the lookup, so a bad amount reports invalid-amount even
        // when the company does not exist.
        Company company = plugin.getCompanyData().getCompanyByName(companyName);
        if (company == null) {
            sender.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("company-not-found")
            ));
            return;
        }

        // The balance is replaced outright with no economy transfer; any finite value, including a
        // negative one, is stored as given.
        company.setBalance(amount);
        plugin.getCompanyData().save();
        sender.sendMessage(plugin.getConfigManager().formatMessage(
            "&aBalance set to " + plugin.getEconomy().format(amount)
        ));
    }

    private void handleInfo(CommandSender sender, String[] args) {
        if (args.length < 2) {
            sender.sendMessage(plugin.getConfigManager().formatMessage("&cUsage: /companyadmin info <company>"));
            return;
        }

        String companyName = args[1];
        Company company = plugin.getCompanyData().getCompanyByName(companyName);

        if (company == null) {
            sender.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("company-not-found")
            ));
            return;
        }

        // Same null-name fallback to the UUID text as in the list output.
        String ownerName = Objects.requireNonNullElse(Bukkit.getOfflinePlayer(company.getOwner()).getName(), company.getOwner().toString());

        sender.sendMessage(plugin.getConfigManager().formatMessage(
            plugin.getConfigManager().getMessage("admin-company-info")
        ));
        sender.sendMessage(plugin.getConfigManager().formatMessage(
            plugin.getConfigManager().getMessage("admin-info-id", Map.of("id", company.getId().toString()))
        ));
        sender.sendMessage(plugin.getConfigManager().formatMessage(
            plugin.getConfigManager().getMessage("admin-info-name", Map.of("name", company.getName()))
        ));
        sender.sendMessage(plugin.getConfigManager().formatMessage(
            plugin.getConfigManager().getMessage("admin-info-owner", Map.of("owner", ownerName))
        ));
        sender.sendMessage(plugin.getConfigManager().formatMessage(
            plugin.getConfigManager().getMessage("admin-info-balance", 
                Map.of("balance", plugin.getEconomy().format(company.getBalance())))
        ));
        sender.sendMessage(plugin.getConfigManager().formatMessage(
            plugin.getConfigManager().getMessage("admin-info-employees", 
                Map.of("count", String.valueOf(company.getEmployees().size())))
        ));
        sender.sendMessage(plugin.getConfigManager().formatMessage(
            plugin.getConfigManager().getMessage("admin-info-roles", 
                Map.of("count", String.valueOf(company.getRoles().size())))
        ));
        sender.sendMessage(plugin.getConfigManager().formatMessage(
            plugin.getConfigManager().getMessage("admin-info-created", 
                Map.of("date", String.valueOf(company.getCreatedAt())))
        ));
    }

    private void handleReload(CommandSender sender) {
        // The confirmation below is looked up after the reload, so it already uses the reloaded
        // messages.
        plugin.getConfigManager().reload();
        sender.sendMessage(plugin.getConfigManager().formatMessage(
            plugin.getConfigManager().getMessage("config-reloaded")
        ));
    }

    private void sendHelp(CommandSender sender) {
        // The help header reuses the company-list message key; the usage lines after it are fixed
        // strings.
        sender.sendMessage(plugin.getConfigManager().formatMessage(
            plugin.getConfigManager().getMessage("admin-company-list")
        ));
        sender.sendMessage(plugin.getConfigManager().formatMessage("&7/companyadmin list - List all companies"));
        sender.sendMessage(plugin.getConfigManager().formatMessage("&7/companyadmin delete <company> - Delete company"));
        sender.sendMessage(plugin.getConfigManager().formatMessage("&7/companyadmin setowner <company> <player> - Set owner"));
        sender.sendMessage(plugin.getConfigManager().formatMessage("&7/companyadmin setbalance <company> <amount> - Set balance"));
        sender.sendMessage(plugin.getConfigManager().formatMessage("&7/companyadmin info <company> - Company info"));
        sender.sendMessage(plugin.getConfigManager().formatMessage("&7/companyadmin reload - Reload config"));
    }
}
