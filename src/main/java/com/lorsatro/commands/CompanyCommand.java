/*
 * Handles the /company command for players. onCommand picks a handler by the first argument. Each
 * handler checks the sender's company, ownership and arguments. It then changes Company objects
 * through the plugin's company data and economy, saves, and sends messages that come from config
 * keys. Money moves both ways between a player's economy balance and a company balance. Invites
 * are held in company data until they are accepted or declined. An invoice is a written book whose
 * lore stores the invoice fields, and it is counted in company stats only once it reaches the
 * player's inventory.
 */
package com.lorsatro.commands;

import com.lorsatro.LorsaTro;
import com.lorsatro.model.Company;
import com.lorsatro.model.CompanyInvite;
import com.lorsatro.model.Employee;
import com.lorsatro.model.Role;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

/**
 * Keeps no per-player state: every handler looks the company up again through the plugin on each
 * call, so nothing is cached between commands, and one instance can be registered for every use of
 * the command.
 */
public class CompanyCommand implements CommandExecutor {

    /**
     * Gives access to every service used here: config messages and limits, company data and its
     * save(), the economy, and the transaction log.
     */
    private final LorsaTro plugin;

    public CompanyCommand(LorsaTro plugin) {
        this.plugin = plugin;
    }

    /**
     * Always returns true, so Bukkit never prints the plugin.yml usage line; each handler reports
     * its own errors. A non-player is refused before any argument is read, because every handler
     * takes a Player and uses its UUID as the key into company data.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("must-be-player")));
            return true;
        }

        Player player = (Player) sender;

        // A bare /company goes to page 1 of the paged help. It passes the same argument shape as
        // typing "help 1", so handleHelp parses it the normal way.
        if (args.length == 0) {
            handleHelp(player, new String[]{"help", "1"});
            return true;
        }

        // Lower-casing only the subcommand makes "DePoSiT" reach handleDeposit, while later
        // arguments such as names and role names keep the case they were typed in.
        String subCommand = args[0].toLowerCase();

        switch (subCommand) {
            case "create" -> handleCreate(player, args);
            case "delete" -> handleDelete(player);
            case "info" -> handleInfo(player);
            case "list" -> handleList(player);
            case "employees" -> handleEmployees(player);
            case "deposit" -> handleDeposit(player, args);
            case "withdraw" -> handleWithdraw(player, args);
            case "invite" -> handleInvite(player, args);
            case "accept" -> handleAccept(player);
            case "decline" -> handleDecline(player);
            case "leave" -> handleLeave(player);
            case "role" -> handleRole(player, args);
            case "setrole" -> handleSetRole(player, args);
            case "fire" -> handleFire(player, args);
            case "invoice" -> handleInvoice(player, args);
            case "stats" -> handleStats(player);
            case "invoices" -> handleInvoices(player, args);
            case "help" -> handleHelp(player, args);
            // An unknown subcommand gets the single-screen list from sendHelp, not the paged help.
            default -> sendHelp(player);
        }

        return true;
    }

    /**
     * Checks run in this order: a name is given, the player is in no company, the name length is
     * in range, the name is unused, then the creation fee. The fee is taken before createCompany
     * and refunded if that call returns false, so a failed creation leaves the player's balance as
     * it was.
     */
    private void handleCreate(Player player, String[] args) {
        if (args.length < 2) {
            player.sendMessage(plugin.getConfigManager().formatMessage("&cUsage: /company create <name>"));
            return;
        }

        if (plugin.getCompanyData().isPlayerInCompany(player.getUniqueId())) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("already-in-company")));
            return;
        }

        // Only args[1] becomes the name, so a name has no spaces; "/company create Acme Corp"
        // creates "Acme" and ignores "Corp".
        String name = args[1];
        int minLength = plugin.getConfigManager().getMinNameLength();
        int maxLength = plugin.getConfigManager().getMaxNameLength();

        // Both bounds are inclusive. With a minimum of 3 and a maximum of 16, names of 3 and 16
        // characters pass, while 2 and 17 are refused.
        if (name.length() < minLength || name.length() > maxLength) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("company-name-invalid")));
            return;
        }

        if (plugin.getCompanyData().companyExists(name)) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("company-name-exists")));
            return;
        }

        // A cost of zero or less skips both the balance check and the charge, so free creation
        // never calls the economy.
        double cost = plugin.getConfigManager().getCreateCost();
        if (cost > 0) {
            if (!plugin.getEconomy().hasEnough(player.getUniqueId(), cost)) {
                player.sendMessage(plugin.getConfigManager().formatMessage(
                        plugin.getConfigManager().getMessage("insufficient-funds")));
                return;
            }
            // The charge happens before createCompany; if creation then fails, the else branch
            // below pays the same amount back.
            plugin.getEconomy().withdraw(player.getUniqueId(), cost);
        }

        if (plugin.getCompanyData().createCompany(name, player.getUniqueId())) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("company-created")));
        } else {
            // The refund uses the same cost > 0 condition as the charge, so only money that was
            // actually taken is returned.
            if (cost > 0) {
                plugin.getEconomy().deposit(player.getUniqueId(), cost);
            }
            player.sendMessage(plugin.getConfigManager().formatMessage("&cFailed to create company!"));
        }
    }

    /**
     * Only the owner may delete. Whatever is left in the company balance goes to the owner's
     * economy account, and employees receive nothing. The payout is read and made before
     * deleteCompany is called, while the company object still reports its balance.
     */
    private void handleDelete(Player player) {
        Company company = plugin.getCompanyData().getPlayerCompany(player.getUniqueId());
        if (company == null) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("not-in-company")));
            return;
        }

        if (!company.isOwner(player.getUniqueId())) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("not-owner")));
            return;
        }

        // Refund company balance
        if (company.getBalance() > 0) {
            // A zero or negative balance skips the deposit, so the economy is never asked to pay
            // out nothing.
            plugin.getEconomy().deposit(player.getUniqueId(), company.getBalance());
        }

        plugin.getCompanyData().deleteCompany(company.getId());
        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("company-deleted")));
    }

    /**
     * Any member may view this, not just the owner; the rendering is done by sendCompanyInfo.
     */
    private void handleInfo(Player player) {
        Company company = plugin.getCompanyData().getPlayerCompany(player.getUniqueId());
        if (company == null) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("not-in-company")));
            return;
        }

        sendCompanyInfo(player, company);
    }

    /**
     * Sends the header and then one line each for name, owner, formatted balance, employee count
     * and role count. The counts are the sizes of the company's employee and role maps.
     */
    private void sendCompanyInfo(Player player, Company company) {
        // getName() is null for a player this server has never seen; the UUID text is then shown
        // as the owner's name.
        String ownerName = Objects.requireNonNullElse(Bukkit.getOfflinePlayer(company.getOwner()).getName(), company.getOwner().toString());

        player.sendMessage(plugin.getConfigManager().formatMessage(plugin.getConfigManager().getMessage("company-info")));
        player.sendMessage(plugin.getConfigManager().formatMessage(plugin.getConfigManager().getMessage("info-name", Map.of("name", company.getName()))));
        player.sendMessage(plugin.getConfigManager().formatMessage(plugin.getConfigManager().getMessage("info-owner", Map.of("owner", ownerName))));
        player.sendMessage(plugin.getConfigManager().formatMessage(plugin.getConfigManager().getMessage("info-balance", Map.of("balance", plugin.getEconomy().format(company.getBalance())))));
        player.sendMessage(plugin.getConfigManager().formatMessage(plugin.getConfigManager().getMessage("info-employees", Map.of("count", String.valueOf(company.getEmployees().size())))));
        player.sendMessage(plugin.getConfigManager().formatMessage(plugin.getConfigManager().getMessage("info-roles", Map.of("count", String.valueOf(company.getRoles().size())))));
    }

    /**
     * Needs no membership and shows every stored company with its owner. An empty store sends the
     * company-not-found message instead of an empty list.
     */
    private void handleList(Player player) {
        Collection<Company> companies = plugin.getCompanyData().getAllCompanies();

        if (companies.isEmpty()) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("company-not-found")));
            return;
        }

        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("company-list-title")));
        
        for (Company company : companies) {
            // Owner names use the same UUID fallback as sendCompanyInfo, resolved again for each
            // row.
            String ownerName = Objects.requireNonNullElse(Bukkit.getOfflinePlayer(company.getOwner()).getName(), company.getOwner().toString());
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("company-list-format",
                            Map.of("name", company.getName(), "owner", ownerName))));
        }
    }

    /**
     * Lists each employee with the role name stored on the employee and that role's salary. An
     * empty employee map sends employee-not-found instead of the title.
     */
    private void handleEmployees(Player player) {
        Company company = plugin.getCompanyData().getPlayerCompany(player.getUniqueId());
        if (company == null) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("not-in-company")));
            return;
        }

        if (company.getEmployees().isEmpty()) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("employee-not-found")));
            return;
        }

        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("employees-title")));

        for (Map.Entry<UUID, Employee> entry : company.getEmployees().entrySet()) {
            String name = Objects.requireNonNullElse(Bukkit.getOfflinePlayer(entry.getKey()).getName(), entry.getKey().toString());
            // The employee keeps only a role name; the salary is found by looking that name up in
            // the company's roles.
            String role = entry.getValue().getRole();
            Role roleObj = company.getRole(role);
            // If the company has no role with that name, the salary shows as a plain "0" without
            // economy formatting. For example, a player who joined with "Employee" while the
            // company defines no "Employee" role shows 0.
            String salary = roleObj != null ? plugin.getEconomy().format(roleObj.getSalary()) : "0";

            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("employees-format",
                            Map.of("name", name, "role", role, "salary", salary))));
        }
    }

    /**
     * Owner only. Moves money from the owner's economy account into the company balance, then
     * saves. Validation runs in this order: membership, owner, argument, number format, range,
     * funds. Any failure sends a message and changes nothing.
     */
    private void handleDeposit(Player player, String[] args) {
        Company company = plugin.getCompanyData().getPlayerCompany(player.getUniqueId());
        if (company == null) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("not-in-company")));
            return;
        }

        if (!company.isOwner(player.getUniqueId())) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("not-owner")));
            return;
        }

        if (args.length < 2) {
            player.sendMessage(plugin.getConfigManager().formatMessage("&cUsage: /company deposit <amount>"));
            return;
        }

        double amount;
        try {
            // parseDouble also accepts exponent and special forms, so "1e3" reads as 1000 and
            // "NaN" and "Infinity" parse without an exception; the range check below handles
            // those.
            amount = Double.parseDouble(args[1]);
        } catch (NumberFormatException e) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("invalid-amount")));
            return;
        }

        // This refuses zero, negatives, NaN and both infinities. NaN fails every comparison, so it
        // is caught by isFinite rather than by amount <= 0. For example, "-5" and "Infinity" are
        // refused and "1e3" deposits 1000.
        if (amount <= 0 || !Double.isFinite(amount)) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("invalid-amount")));
            return;
        }

        if (!plugin.getEconomy().hasEnough(player.getUniqueId(), amount)) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("insufficient-funds")));
            return;
        }

        // The player is debited first and the company credited second, then save() stores the new
        // company balance.
        plugin.getEconomy().withdraw(player.getUniqueId(), amount);
        company.deposit(amount);
        plugin.getCompanyData().save();

        // The log line is written only when transaction logging is enabled in config; the chat
        // confirmation is sent either way.
        if (plugin.getConfigManager().isLogTransactions()) {
            plugin.log("[DEPOSIT] " + player.getName() + " deposited " +
                    plugin.getEconomy().format(amount) + " to " + company.getName());
        }

        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("deposit-success",
                        Map.of("amount", plugin.getEconomy().format(amount)))));
    }

    /**
     * Owner only. Does the reverse of handleDeposit with the same argument and range checks.
     * company.withdraw decides whether the balance can cover the amount.
     */
    private void handleWithdraw(Player player, String[] args) {
        Company company = plugin.getCompanyData().getPlayerCompany(player.getUniqueId());
        if (company == null) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("not-in-company")));
            return;
        }

        if (!company.isOwner(player.getUniqueId())) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("not-owner")));
            return;
        }

        if (args.length < 2) {
            player.sendMessage(plugin.getConfigManager().formatMessage("&cUsage: /company withdraw <amount>"));
            return;
        }

        double amount;
        try {
            amount = Double.parseDouble(args[1]);
        } catch (NumberFormatException e) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("invalid-amount")));
            return;
        }

        if (amount <= 0 || !Double.isFinite(amount)) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("invalid-amount")));
            return;
        }

        // When company.withdraw returns false, the player gets insufficient-funds and nothing is
        // paid out or saved.
        if (!company.withdraw(amount)) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("insufficient-funds")));
            return;
        }

        // The player is credited only after company.withdraw has returned true, and save() then
        // stores the reduced company balance.
        plugin.getEconomy().deposit(player.getUniqueId(), amount);
        plugin.getCompanyData().save();

        if (plugin.getConfigManager().isLogTransactions()) {
            plugin.log("[WITHDRAW] " + player.getName() + " withdrew " +
                    plugin.getEconomy().format(amount) + " from " + company.getName());
        }

        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("withdraw-success",
                        Map.of("amount", plugin.getEconomy().format(amount)))));
    }

    /**
     * Owner only. The target must be online, in no company, and without a pending invite. The
     * invite is stored against the target's UUID and both sides are told.
     */
    private void handleInvite(Player player, String[] args) {
        Company company = plugin.getCompanyData().getPlayerCompany(player.getUniqueId());
        if (company == null) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("not-in-company")));
            return;
        }

        if (!company.isOwner(player.getUniqueId())) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("not-owner")));
            return;
        }

        if (args.length < 2) {
            player.sendMessage(plugin.getConfigManager().formatMessage("&cUsage: /company invite <player>"));
            return;
        }

        // Bukkit.getPlayer(String) finds online players only, so an offline name gets
        // player-not-found.
        Player target = Bukkit.getPlayer(args[1]);
        if (target == null) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("player-not-found")));
            return;
        }

        if (plugin.getCompanyData().isPlayerInCompany(target.getUniqueId())) {
            player.sendMessage(plugin.getConfigManager().formatMessage("&cThis player is already in a company!"));
            return;
        }

        // A player holds at most one pending invite, so this handler never calls createInvite for
        // someone who already has one. The target must accept or decline it first.
        if (plugin.getCompanyData().hasInvite(target.getUniqueId())) {
            player.sendMessage(plugin.getConfigManager().formatMessage("&cThis player already has a pending invite!"));
            return;
        }

        plugin.getCompanyData().createInvite(company.getId(), target.getUniqueId());

        target.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("invite-received",
                        Map.of("company", company.getName()))));
        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("invite-sent",
                        Map.of("player", target.getName()))));
    }

    /**
     * Joins the player to the company named in their single pending invite. Membership is checked
     * before the invite, so a player already in a company keeps both their company and the invite.
     */
    private void handleAccept(Player player) {
        if (plugin.getCompanyData().isPlayerInCompany(player.getUniqueId())) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("already-in-company")));
            return;
        }

        CompanyInvite invite = plugin.getCompanyData().getInvite(player.getUniqueId());
        if (invite == null) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("no-invites")));
            return;
        }

        // An invite can outlive its company. In that case the invite is dropped here, so the
        // player can be invited again, and they are told the company was not found.
        Company company = plugin.getCompanyData().getCompany(invite.getCompanyId());
        if (company == null) {
            plugin.getCompanyData().removeInvite(player.getUniqueId());
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("company-not-found")));
            return;
        }

        // New members always get the role name "Employee", whether or not the company defines a
        // role by that name.
        plugin.getCompanyData().addEmployeeToCompany(company, player.getUniqueId(), "Employee");
        // The invite is removed only after the player has been added, and on each path that ends
        // the invite it is cleared.
        plugin.getCompanyData().removeInvite(player.getUniqueId());

        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("invite-accepted")));

        // Bukkit.getPlayer(UUID) is null while the owner is offline, so the hire notice is then
        // skipped.
        Player owner = Bukkit.getPlayer(company.getOwner());
        if (owner != null) {
            owner.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("employee-hired",
                            Map.of("player", player.getName()))));
        }
    }

    /**
     * Removes the pending invite if there is one. The inviting company is not notified.
     */
    private void handleDecline(Player player) {
        if (!plugin.getCompanyData().hasInvite(player.getUniqueId())) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("no-invites")));
            return;
        }

        plugin.getCompanyData().removeInvite(player.getUniqueId());
        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("invite-declined")));
    }

    /**
     * Removes a non-owner from their company and tells the owner if the owner is online. The owner
     * is refused and pointed to delete instead.
     */
    private void handleLeave(Player player) {
        Company company = plugin.getCompanyData().getPlayerCompany(player.getUniqueId());
        if (company == null) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("not-in-company")));
            return;
        }

        if (company.isOwner(player.getUniqueId())) {
            player.sendMessage(plugin.getConfigManager().formatMessage("&cOwner cannot leave! Delete the company instead."));
            return;
        }

        plugin.getCompanyData().removeEmployeeFromCompany(company, player.getUniqueId());
        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("left-company")));

        Player owner = Bukkit.getPlayer(company.getOwner());
        if (owner != null) {
            owner.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("employee-left",
                            Map.of("player", player.getName()))));
        }
    }

    /**
     * Owner only. Removes an online member from this company, then tells the fired player and the
     * owner.
     */
    private void handleFire(Player player, String[] args) {
        Company company = plugin.getCompanyData().getPlayerCompany(player.getUniqueId());
        if (company == null) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("not-in-company")));
            return;
        }

        if (!company.isOwner(player.getUniqueId())) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("not-owner")));
            return;
        }

        if (args.length < 2) {
            player.sendMessage(plugin.getConfigManager().formatMessage("&cUsage: /company fire <player>"));
            return;
        }

        // Only online players can be named, so an offline member can't be fired through this
        // handler.
        Player target = Bukkit.getPlayer(args[1]);
        if (target == null) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("player-not-found")));
            return;
        }

        // getEmployee is null for anyone outside this company's employee map, so naming a member
        // of another company stops here.
        Employee employee = company.getEmployee(target.getUniqueId());
        if (employee == null) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("employee-not-found")));
            return;
        }

        plugin.getCompanyData().removeEmployeeFromCompany(company, target.getUniqueId());

        // The fired player and the owner both get the same employee-fired message, filled with the
        // target's name.
        target.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("employee-fired",
                        Map.of("player", target.getName()))));
        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("employee-fired",
                        Map.of("player", target.getName()))));
    }

    /**
     * Runs the company and owner checks once for every role action. This lets each role handler
     * assume a non-null company owned by the sender. Only the action word is lower-cased; role
     * names keep the case they were typed in.
     */
    private void handleRole(Player player, String[] args) {
        Company company = plugin.getCompanyData().getPlayerCompany(player.getUniqueId());
        if (company == null) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("not-in-company")));
            return;
        }

        if (!company.isOwner(player.getUniqueId())) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("not-owner")));
            return;
        }

        if (args.length < 2) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    "&cUsage: /company role <create|delete|rename|setsalary|list> [args]"));
            return;
        }

        String action = args[1].toLowerCase();

        switch (action) {
            case "create" -> handleRoleCreate(player, company, args);
            case "delete" -> handleRoleDelete(player, company, args);
            case "rename" -> handleRoleRename(player, company, args);
            case "setsalary" -> handleRoleSetSalary(player, company, args);
            case "list" -> handleRoleList(player, company);
            default -> player.sendMessage(plugin.getConfigManager().formatMessage("&cUnknown role command!"));
        }
    }

    /**
     * Creates a role with an optional salary that defaults to 0. "/company role create Miner 25.5"
     * makes Miner paid 25.5, and "/company role create Miner" makes it paid 0. The salary is
     * validated before the duplicate check, so a bad number is reported first.
     */
    private void handleRoleCreate(Player player, Company company, String[] args) {
        if (args.length < 3) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    "&cUsage: /company role create <name> [salary]"));
            return;
        }

        String name = args[2];
        double salary = 0;

        // A fourth argument, if present, is read as the salary; anything after it is ignored.
        if (args.length >= 4) {
            try {
                salary = Double.parseDouble(args[3]);
            } catch (NumberFormatException e) {
                player.sendMessage(plugin.getConfigManager().formatMessage(
                        plugin.getConfigManager().getMessage("invalid-amount")));
                return;
            }
        }

        // The same rules as setsalary: the salary must be finite, zero is allowed and a negative
        // salary is refused.
        if (!Double.isFinite(salary)) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("invalid-amount")));
            return;
        }
        if (salary < 0) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    "&cSalary cannot be negative!"));
            return;
        }

        // A name already in use is refused, so an existing role and its salary are never replaced
        // by create.
        if (company.hasRole(name)) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("role-already-exists")));
            return;
        }

        company.addRole(new Role(name, salary));
        // The new role exists only in memory until this save() writes it out.
        plugin.getCompanyData().save();

        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("role-created")));
    }

    /**
     * Deletes a role only if it exists and no employee holds it.
     */
    private void handleRoleDelete(Player player, Company company, String[] args) {
        if (args.length < 3) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    "&cUsage: /company role delete <name>"));
            return;
        }

        String name = args[2];

        if (!company.hasRole(name)) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("role-not-found")));
            return;
        }

        // Check if any employees have this role
        for (Employee employee : company.getEmployees().values()) {
            // One holder is enough to refuse. The owner must move that employee to another role
            // with setrole before the role can be deleted.
            if (employee.getRole().equals(name)) {
                player.sendMessage(plugin.getConfigManager().formatMessage(
                        "&cCannot delete role that is assigned to employees!"));
                return;
            }
        }

        company.removeRole(name);
        plugin.getCompanyData().save();

        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("role-deleted")));
    }

    /**
     * There is no rename on Role. The old role is removed and a new one added with the same
     * salary, then every employee with the old name gets the new name. The target name must be
     * free, so renaming a role to its own name fails with role-already-exists.
     */
    private void handleRoleRename(Player player, Company company, String[] args) {
        if (args.length < 4) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    "&cUsage: /company role rename <old> <new>"));
            return;
        }

        String oldName = args[2];
        String newName = args[3];

        if (!company.hasRole(oldName)) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("role-not-found")));
            return;
        }

        if (company.hasRole(newName)) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("role-already-exists")));
            return;
        }

        Role role = company.getRole(oldName);
        // The salary carries over; renaming "Miner" paid 20 to "Digger" gives Digger a salary of
        // 20.
        double salary = role.getSalary();

        company.removeRole(oldName);
        company.addRole(new Role(newName, salary));

        // Update employees with this role
        for (Employee employee : company.getEmployees().values()) {
            // Without this rewrite, employees would keep a role name that no longer exists, and
            // handleEmployees would show their salary as 0.
            if (employee.getRole().equals(oldName)) {
                employee.setRole(newName);
            }
        }

        // One save after the role swap and the employee updates writes all of them together.
        plugin.getCompanyData().save();

        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("role-renamed")));
    }

    /**
     * Sets the salary of an existing role. The number is checked before the role name, so a bad
     * amount is reported even for a role that does not exist.
     */
    private void handleRoleSetSalary(Player player, Company company, String[] args) {
        if (args.length < 4) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    "&cUsage: /company role setsalary <name> <amount>"));
            return;
        }

        String name = args[2];
        double salary;

        try {
            salary = Double.parseDouble(args[3]);
        } catch (NumberFormatException e) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("invalid-amount")));
            return;
        }

        // NaN and infinity can't be written to companies.json, so they would stop every later save.
        if (!Double.isFinite(salary)) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("invalid-amount")));
            return;
        }

        // Zero passes, which allows an unpaid role; only values below zero are refused.
        if (salary < 0) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    "&cSalary cannot be negative!"));
            return;
        }

        if (!company.hasRole(name)) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("role-not-found")));
            return;
        }

        Role role = company.getRole(name);
        // setSalary is applied to the object that getRole returned, with no addRole call, and
        // save() follows to store it.
        role.setSalary(salary);
        plugin.getCompanyData().save();

        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("role-salary-updated")));
    }

    /**
     * Reuses the role-not-found message when the company has no roles at all. Otherwise it prints
     * one line per role in the role map's iteration order, with the salary formatted by the
     * economy.
     */
    private void handleRoleList(Player player, Company company) {
        if (company.getRoles().isEmpty()) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("role-not-found")));
            return;
        }

        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("roles-title")));

        for (Role role : company.getRoles().values()) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("roles-format",
                            Map.of("name", role.getName(), "salary", plugin.getEconomy().format(role.getSalary())))));
        }
    }

    /**
     * Owner only. Gives an online employee an existing role; the role must already exist, and role
     * create is what makes it.
     */
    private void handleSetRole(Player player, String[] args) {
        Company company = plugin.getCompanyData().getPlayerCompany(player.getUniqueId());
        if (company == null) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("not-in-company")));
            return;
        }

        if (!company.isOwner(player.getUniqueId())) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("not-owner")));
            return;
        }

        if (args.length < 3) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    "&cUsage: /company setrole <player> <role>"));
            return;
        }

        // As with fire, the target must be online for Bukkit.getPlayer(String) to find them.
        Player target = Bukkit.getPlayer(args[1]);
        if (target == null) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("player-not-found")));
            return;
        }

        Employee employee = company.getEmployee(target.getUniqueId());
        if (employee == null) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("employee-not-found")));
            return;
        }

        String roleName = args[2];
        if (!company.hasRole(roleName)) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("role-not-found")));
            return;
        }

        // Only the employee's role name changes. The salary shown elsewhere is looked up from the
        // company's role by that name.
        employee.setRole(roleName);
        plugin.getCompanyData().save();

        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("role-assigned",
                        Map.of("player", target.getName()))));
    }

    /**
     * Any member, not just the owner, can issue an invoice. It becomes a written book placed in
     * the issuer's inventory. The page shows configured labels with the company, the formatted
     * amount, the text and the issuer. The lore holds the same data as KEY:value lines. The
     * invoice is counted in stats only after the book is actually delivered.
     */
    private void handleInvoice(Player player, String[] args) {
        Company company = plugin.getCompanyData().getPlayerCompany(player.getUniqueId());
        if (company == null) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("not-in-company")));
            return;
        }

        // At least an amount and one word of text are required; "/company invoice 50" alone shows
        // the usage line.
        if (args.length < 3) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    "&cUsage: /company invoice <amount> <text>"));
            return;
        }

        double amount;
        try {
            amount = Double.parseDouble(args[1]);
        } catch (NumberFormatException e) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("invalid-amount")));
            return;
        }

        // Uses the same range rule as deposit: zero, negatives, NaN and infinities are refused.
        if (amount <= 0 || !Double.isFinite(amount)) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("invalid-amount")));
            return;
        }

        StringBuilder descBuilder = new StringBuilder();
        // Words from index 2 onward are joined with single spaces. "/company invoice 50 wood for
        // the shop" gives amount 50 and the text "wood for the shop".
        for (int i = 2; i < args.length; i++) {
            if (i > 2) descBuilder.append(" ");
            descBuilder.append(args[i]);
        }
        String description = descBuilder.toString();

        // Create invoice book
        ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
        // The item meta of a WRITTEN_BOOK is a BookMeta, so this cast holds.
        BookMeta meta = (BookMeta) book.getItemMeta();

        meta.setTitle(plugin.getConfigManager().formatInvoiceText(plugin.getConfigManager().getInvoiceTitle()));
        meta.setAuthor(company.getName());

        // Get configurable invoice book elements
        String line1 = plugin.getConfigManager().getMessage("invoice-book-line1");
        String titleText = plugin.getConfigManager().getMessage("invoice-book-title");
        String statusText = plugin.getConfigManager().getMessage("invoice-book-status");
        String companyLabel = plugin.getConfigManager().getMessage("invoice-book-company");
        String amountLabel = plugin.getConfigManager().getMessage("invoice-book-amount");
        String forLabel = plugin.getConfigManager().getMessage("invoice-book-for");
        String madeByLabel = plugin.getConfigManager().getMessage("invoice-book-made-by");

        StringBuilder page1 = new StringBuilder();
        // The page is built top to bottom: the line1 divider, the red title, the divider again,
        // then the status, company, amount, text and issuer. Every piece goes through
        // formatInvoiceText so its & colour codes are translated.
        page1.append(plugin.getConfigManager().formatInvoiceText("&0" + line1 + "\n"));
        page1.append(plugin.getConfigManager().formatInvoiceText("&c" + titleText + "\n"));
        page1.append(plugin.getConfigManager().formatInvoiceText("&0" + line1 + "\n\n"));
        // The status text gets no colour prefix here, so its colour comes only from codes in its
        // configured message.
        page1.append(plugin.getConfigManager().formatInvoiceText(statusText + "\n\n"));
        page1.append(plugin.getConfigManager().formatInvoiceText("&8" + companyLabel + " &3" + company.getName() + "\n"));
        page1.append(plugin.getConfigManager().formatInvoiceText("&8" + amountLabel + " &c" + plugin.getEconomy().format(amount) + "\n\n"));
        page1.append(plugin.getConfigManager().formatInvoiceText("&8" + forLabel + " &7" + description + "\n\n"));
        page1.append(plugin.getConfigManager().formatInvoiceText("&8" + madeByLabel + " &3" + player.getName()));

        List<String> pages = new ArrayList<>();
        pages.add(page1.toString());
        meta.setPages(pages);

        List<String> lore = new ArrayList<>();
        lore.add(plugin.getConfigManager().formatInvoiceText("&c" + titleText));
        // The raw double is written with Java's default text rather than the economy format, so 50
        // becomes "AMOUNT:50.0".
        lore.add(plugin.getConfigManager().formatInvoiceText("&cAMOUNT:" + amount));
        lore.add(plugin.getConfigManager().formatInvoiceText("&cCOMPANY:" + company.getName()));
        // COMPANYID stores the company UUID, while COMPANY only stores the display name.
        lore.add(plugin.getConfigManager().formatInvoiceText("&cCOMPANYID:" + company.getId().toString()));
        lore.add(plugin.getConfigManager().formatInvoiceText("&cDESCRIPTION:" + description));
        lore.add(plugin.getConfigManager().formatInvoiceText("&cCREATOR:" + player.getName()));
        // Every new invoice starts with PAID:false in its lore.
        lore.add(plugin.getConfigManager().formatInvoiceText("&cPAID:false"));
        // TIME is the creation moment in milliseconds since the Unix epoch.
        lore.add(plugin.getConfigManager().formatInvoiceText("&cTIME:" + System.currentTimeMillis()));
        meta.setLore(lore);

        book.setItemMeta(meta);
        // A full inventory hands the book back; then no invoice is made.
        if (!player.getInventory().addItem(book).isEmpty()) {
            player.sendMessage(plugin.getConfigManager().formatMessage("&cYour inventory is full!"));
            return;
        }

        // Because this comes after the inventory check, a full inventory leaves the invoice stats
        // unchanged.
        plugin.getCompanyData().recordInvoiceCreated(company.getId());

        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("invoice-created-message",
                        Map.of("amount", plugin.getEconomy().format(amount)))));
    }

    /**
     * Owner only. Reads a stats map for the company with the keys totalInvoices, totalEarned,
     * topEarners and recentInvoices, falling back to zero or an empty list when a key is missing.
     * It prints up to five top earners.
     */
    private void handleStats(Player player) {
        Company company = plugin.getCompanyData().getPlayerCompany(player.getUniqueId());
        if (company == null) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("not-in-company")));
            return;
        }

        if (!company.isOwner(player.getUniqueId())) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("not-owner")));
            return;
        }

        Map<String, Object> stats = plugin.getCompanyData().getCompanyStats(company.getId());

        player.sendMessage(plugin.getConfigManager().formatMessage(plugin.getConfigManager().getMessage("stats-title")));
        player.sendMessage(plugin.getConfigManager().formatMessage(plugin.getConfigManager().getMessage("stats-company", Map.of("company", company.getName()))));
        // Casting to Number lets the count arrive as an Integer, a Long or any other numeric type;
        // a missing key shows 0.
        player.sendMessage(plugin.getConfigManager().formatMessage(plugin.getConfigManager().getMessage("stats-total-invoices", Map.of("count", String.valueOf(((Number) stats.getOrDefault("totalInvoices", 0)).intValue())))));
        // The default 0.0 boxes to a Double, so the cast still holds when totalEarned is absent.
        player.sendMessage(plugin.getConfigManager().formatMessage(plugin.getConfigManager().getMessage("stats-total-earned", Map.of("amount", plugin.getEconomy().format((double) stats.getOrDefault("totalEarned", 0.0))))));
        // A bare "&7" prints an empty grey line that separates the sections.
        player.sendMessage(plugin.getConfigManager().formatMessage("&7"));
        player.sendMessage(plugin.getConfigManager().formatMessage(plugin.getConfigManager().getMessage("stats-earnings-by-player")));

        // Ranks are positions in the list as given; no sorting happens here, so the order comes
        // from getCompanyStats.
        List<Map.Entry<String, Double>> topEarners = (List<Map.Entry<String, Double>>) stats.getOrDefault("topEarners", new ArrayList<>());
        int rank = 1;
        for (Map.Entry<String, Double> entry : topEarners) {
            // Printing stops after five entries; with seven entries, ranks 1 to 5 print and the
            // loop breaks at the sixth.
            if (rank > 5) break;
            player.sendMessage(plugin.getConfigManager().formatMessage(plugin.getConfigManager().getMessage("stats-rank-format", Map.of(
                    "rank", String.valueOf(rank),
                    "player", entry.getKey(),
                    "amount", plugin.getEconomy().format(entry.getValue())
            ))));
            rank++;
        }

        player.sendMessage(plugin.getConfigManager().formatMessage("&7"));
        player.sendMessage(plugin.getConfigManager().formatMessage(plugin.getConfigManager().getMessage("stats-recent-invoices", Map.of("count", String.valueOf(((Number) stats.getOrDefault("recentInvoices", 0)).intValue())))));
    }

    /**
     * Owner only. Shows the earnings recorded under a player name for this company, then whether
     * that player is an employee (with their role), the owner, or neither.
     */
    private void handleInvoices(Player player, String[] args) {
        Company company = plugin.getCompanyData().getPlayerCompany(player.getUniqueId());
        if (company == null) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("not-in-company")));
            return;
        }

        if (!company.isOwner(player.getUniqueId())) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("not-owner")));
            return;
        }

        if (args.length < 2) {
            player.sendMessage(plugin.getConfigManager().formatMessage("&cUsage: /company invoices <player>"));
            return;
        }

        String playerName = args[1];
        // getOfflinePlayer(String) returns an OfflinePlayer even for a name the server has never
        // seen, so target is not null-checked. Its UUID is used only for the membership lines.
        OfflinePlayer target = plugin.getServer().getOfflinePlayer(playerName);

        Map<String, Object> stats = plugin.getCompanyData().getCompanyStats(company.getId());
        Map<String, Double> earningsHistory = (Map<String, Double>) stats.getOrDefault("earningsHistory", new HashMap<>());

        // The earnings lookup uses the name exactly as typed, so it finds a value only when the
        // typed name matches the stored key; otherwise it shows 0.
        Double earnings = earningsHistory.getOrDefault(playerName, 0.0);

        player.sendMessage(plugin.getConfigManager().formatMessage(plugin.getConfigManager().getMessage("player-invoices-title")));
        player.sendMessage(plugin.getConfigManager().formatMessage(plugin.getConfigManager().getMessage("player-invoices-player", Map.of("player", playerName))));
        player.sendMessage(plugin.getConfigManager().formatMessage(plugin.getConfigManager().getMessage("player-invoices-total", Map.of("amount", plugin.getEconomy().format(earnings)))));

        // The employee check comes first. An owner who is not in the employee map reaches the
        // owner line, and anyone else is reported as not in the company.
        if (company.hasEmployee(target.getUniqueId())) {
            Employee emp = company.getEmployee(target.getUniqueId());
            player.sendMessage(plugin.getConfigManager().formatMessage(plugin.getConfigManager().getMessage("player-invoices-role", Map.of("role", emp.getRole()))));
        } else if (company.isOwner(target.getUniqueId())) {
            player.sendMessage(plugin.getConfigManager().formatMessage(plugin.getConfigManager().getMessage("player-invoices-owner")));
        } else {
            player.sendMessage(plugin.getConfigManager().formatMessage(plugin.getConfigManager().getMessage("player-invoices-not-in-company")));
        }
    }

    /**
     * Shows one page of help. The page number comes from args[1], a non-numeric value falls back
     * to 1, and the number is then clamped to the pages that exist.
     */
    private void handleHelp(Player player, String[] args) {
        int page = 1;
        if (args.length > 1) {
            try {
                page = Integer.parseInt(args[1]);
            } catch (NumberFormatException ignored) {
                page = 1;
            }
        }

        // Each row is one page whose first entry is its title. Adding a row adds a page, because
        // the clamp and the indicator both read pages.length.
        String[][] pages = {
            {plugin.getConfigManager().getMessage("help-page-1-title"),
             plugin.getConfigManager().getMessage("help-help"),
             plugin.getConfigManager().getMessage("help-create"),
             plugin.getConfigManager().getMessage("help-delete"),
             plugin.getConfigManager().getMessage("help-info"),
             plugin.getConfigManager().getMessage("help-list"),
             plugin.getConfigManager().getMessage("help-employees")},
            {plugin.getConfigManager().getMessage("help-page-2-title"),
             plugin.getConfigManager().getMessage("help-deposit"),
             plugin.getConfigManager().getMessage("help-withdraw"),
             plugin.getConfigManager().getMessage("help-invite"),
             plugin.getConfigManager().getMessage("help-accept"),
             plugin.getConfigManager().getMessage("help-decline"),
             plugin.getConfigManager().getMessage("help-leave"),
             plugin.getConfigManager().getMessage("help-fire")},
            {plugin.getConfigManager().getMessage("help-page-3-title"),
             plugin.getConfigManager().getMessage("help-role-create"),
             plugin.getConfigManager().getMessage("help-role-delete"),
             plugin.getConfigManager().getMessage("help-role-rename"),
             plugin.getConfigManager().getMessage("help-role-setsalary"),
             plugin.getConfigManager().getMessage("help-role-list"),
             plugin.getConfigManager().getMessage("help-setrole"),
             plugin.getConfigManager().getMessage("help-invoice"),
             plugin.getConfigManager().getMessage("help-stats"),
             plugin.getConfigManager().getMessage("help-ipay")}
        };

        // Out-of-range pages are clamped rather than refused: page 0 shows page 1, and page 9
        // shows the last of the three pages.
        if (page < 1) page = 1;
        if (page > pages.length) page = pages.length;

        for (String line : pages[page - 1]) {
            player.sendMessage(plugin.getConfigManager().formatMessage(line));
        }

        // With three fixed pages this is always true. The indicator receives only the page count
        // as "max".
        if (pages.length > 1) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("help-page-indicator", 
                            Map.of("max", String.valueOf(pages.length)))));
        }
    }

    /**
     * Used for unknown subcommands. Prints every command's help line on one screen under its own
     * title, without the help-help entry that page 1 of handleHelp includes.
     */
    private void sendHelp(Player player) {
        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("help-commands-title")));
        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("help-create")));
        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("help-delete")));
        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("help-info")));
        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("help-list")));
        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("help-employees")));
        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("help-deposit")));
        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("help-withdraw")));
        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("help-invite")));
        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("help-accept")));
        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("help-decline")));
        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("help-leave")));
        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("help-fire")));
        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("help-role-create")));
        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("help-role-delete")));
        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("help-role-rename")));
        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("help-role-setsalary")));
        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("help-role-list")));
        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("help-setrole")));
        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("help-invoice")));
        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("help-stats")));
        player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("help-ipay")));
    }
}
