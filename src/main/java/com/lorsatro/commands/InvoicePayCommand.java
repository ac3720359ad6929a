/*
 * Lets a player pay an invoice held in the main hand as a written book, whose lore lines carry the
 * invoice fields as KEY:value text. After checks on the item, the lore is parsed with color codes
 * stripped; the amount must be positive, the company id present, the invoice unpaid and the player
 * able to afford it. Payment withdraws from the player's economy account, deposits into the
 * company, records the payment, then rewrites the book's page, lore and title with PAID:true, so
 * reusing the book is refused. The payer is told, the owner is notified if online, the payment is
 * optionally logged, and company data is saved.
 */
package com.lorsatro.commands;

import com.lorsatro.LorsaTro;
import com.lorsatro.model.Company;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class InvoicePayCommand implements CommandExecutor {
    private final LorsaTro plugin;

    public InvoicePayCommand(LorsaTro plugin) {
        this.plugin = plugin;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only a player has an inventory to hold the invoice book, so console senders are refused.
        if (!(sender instanceof Player)) {
            sender.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("must-be-player")));
            return true;
        }
        Player player = (Player) sender;
        ItemStack item = player.getInventory().getItemInMainHand();
        // Only a signed written book qualifies; any other item in the main hand is refused.
        if (item == null || item.getType() != Material.WRITTEN_BOOK) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("invoice-no-item")));
            return true;
        }
        ItemMeta meta = item.getItemMeta();
        if (meta == null || !meta.hasLore()) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("invoice-invalid")));
            return true;
        }
        List<String> lore = meta.getLore();
        // The marker is searched in the raw first lore line, color codes included, while the field
        // lines below may follow in any order.
        if (!lore.get(0).contains("INVOICE")) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("invoice-invalid")));
            return true;
        }
        
        double amount = 0;
        String companyName = null;
        String companyIdStr = null;
        String description = null;
        String creatorName = null;
        boolean paid = false;
        // Each line is matched by its key prefix after stripping colors, e.g. "&aAMOUNT:25.5"
        // rendered and stripped gives "AMOUNT:25.5" and amount 25.5. A repeated key keeps its last
        // value, an unparsable AMOUNT leaves the previous value (0 if none), and keys such as
        // PAIDBY and TIME are ignored.
        for (String line : lore) {
            String cleanLine = ChatColor.stripColor(line);
            if (cleanLine.startsWith("AMOUNT:")) {
                try {
                    amount = Double.parseDouble(cleanLine.replace("AMOUNT:", ""));
                } catch (NumberFormatException ignored) {}
            } else if (cleanLine.startsWith("COMPANY:")) {
                companyName = cleanLine.replace("COMPANY:", "");
            } else if (cleanLine.startsWith("COMPANYID:")) {
                companyIdStr = cleanLine.replace("COMPANYID:", "");
            } else if (cleanLine.startsWith("DESCRIPTION:")) {
                description = cleanLine.replace("DESCRIPTION:", "");
            } else if (cleanLine.startsWith("CREATOR:")) {
                creatorName = cleanLine.replace("CREATOR:", "");
            } else if (cleanLine.startsWith("PAID:")) {
                // parseBoolean yields true only for "true" in any letter case; any other text
                // counts as unpaid.
                paid = Boolean.parseBoolean(cleanLine.replace("PAID:", ""));
            }
        }
        
        // A zero, negative or unparsed amount, or a missing company id, stops here before any
        // balance is checked.
        if (amount <= 0 || companyIdStr == null) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("invoice-invalid-data")));
            return true;
        }

        if (paid) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("invoice-already-paid")));
            return true;
        }

        // The funds check runs before the company lookup, so a player short of money gets
        // insufficient-funds even for an unknown company.
        if (!plugin.getEconomy().hasEnough(player.getUniqueId(), amount)) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("insufficient-funds")));
            return true;
        }

        try {
            // A malformed id makes fromString throw IllegalArgumentException, which the catch
            // below turns into the invoice-invalid message.
            UUID companyId = UUID.fromString(companyIdStr);
            Company company = plugin.getCompanyData().getCompany(companyId);
            if (company == null) {
                player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("company-not-found")));
                return true;
            }
            
            // Money moves and the payment is recorded before the book is rewritten, using the
            // payer's name, not their UUID.
            plugin.getEconomy().withdraw(player.getUniqueId(), amount);
            company.deposit(amount);
            plugin.getCompanyData().recordPayment(companyId, amount, player.getName());

            // Mark invoice as paid
            BookMeta bookMeta = (BookMeta) item.getItemMeta();
            
            // Create new invoice content with PAID information
            StringBuilder invoiceContent = new StringBuilder();
            invoiceContent.append(plugin.getConfigManager().formatInvoiceText("&8Company: &3" + companyName + "\n"));
            invoiceContent.append(plugin.getConfigManager().formatInvoiceText("&8Amount: &c" + plugin.getEconomy().format(amount) + "\n\n"));
            invoiceContent.append(plugin.getConfigManager().formatInvoiceText("&8For: &7" + description + "\n\n"));
            invoiceContent.append(plugin.getConfigManager().formatInvoiceText("&8Made by: &3" + creatorName + "\n"));
            invoiceContent.append(plugin.getConfigManager().formatInvoiceText("&8Paid by: &3" + player.getName() + "\n"));
            // The time on the page uses the server's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String timeStr = sdf.format(new Date());
            invoiceContent.append(plugin.getConfigManager().formatInvoiceText("&8Time: &3" + timeStr));
            
            List<String> pages = new ArrayList<>();
            pages.add(invoiceContent.toString());
            // setPages replaces every existing page with this single rebuilt page.
            bookMeta.setPages(pages);
            
            // Update lore with PAID status
            List<String> newLore = new ArrayList<>();
            newLore.add(plugin.getConfigManager().formatInvoiceText("&a" + plugin.getConfigManager().getMessage("invoice-book-title") + " - PAID"));
            // The amount is written back with Double.toString, e.g. 25.5 becomes "AMOUNT:25.5", so
            // parsing the new lore yields the same value.
            newLore.add(plugin.getConfigManager().formatInvoiceText("&aAMOUNT:" + amount));
            newLore.add(plugin.getConfigManager().formatInvoiceText("&aCOMPANY:" + companyName));
            newLore.add(plugin.getConfigManager().formatInvoiceText("&aCOMPANYID:" + companyIdStr));
            newLore.add(plugin.getConfigManager().formatInvoiceText("&aDESCRIPTION:" + description));
            newLore.add(plugin.getConfigManager().formatInvoiceText("&aCREATOR:" + creatorName));
            // With this line the parse loop sets paid, so a later attempt with this book stops
            // before any money moves.
            newLore.add(plugin.getConfigManager().formatInvoiceText("&aPAID:true"));
            newLore.add(plugin.getConfigManager().formatInvoiceText("&aPAIDBY:" + player.getName()));
            // TIME holds epoch milliseconds and is not read back by the parser.
            newLore.add(plugin.getConfigManager().formatInvoiceText("&aTIME:" + System.currentTimeMillis()));
            bookMeta.setLore(newLore);
            
            // Update title
            bookMeta.setTitle(plugin.getConfigManager().formatInvoiceText("&a&lPAID"));
            
            // getItemMeta hands out a copy, so the new pages, lore and title only reach the held
            // book once set back on the stack.
            item.setItemMeta(bookMeta);

            player.sendMessage(plugin.getConfigManager().formatMessage(
                plugin.getConfigManager().getMessage("invoice-paid", 
                    Map.of("amount", plugin.getEconomy().format(amount), "company", companyName))));

            // Notify owner
            Player owner = plugin.getServer().getPlayer(company.getOwner());
            // getPlayer by UUID returns null when the owner is offline, and no message is queued
            // for them.
            if (owner != null) {
                owner.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("invoice-payment-received",
                        Map.of("player", player.getName(), "amount", plugin.getEconomy().format(amount), "description", description))));
            }

            // The log line is written only when transaction logging is enabled in the config.
            if (plugin.getConfigManager().isLogTransactions()) {
                plugin.log("[INVOICE] " + player.getName() + " paid " + plugin.getEconomy().format(amount) + 
                    " to " + companyName + " for: " + description);
            }

            // The save persists the company balance and payment record; the book change lives on
            // the item itself.
            plugin.getCompanyData().save();
        } catch (IllegalArgumentException e) {
            player.sendMessage(plugin.getConfigManager().formatMessage(
                    plugin.getConfigManager().getMessage("invoice-invalid")));
        }
        return true;
    }
}
