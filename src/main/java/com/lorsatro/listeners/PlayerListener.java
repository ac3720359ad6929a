/*
 * Reacts to three player events using the plugin's company data, config messages and economy, and
 * keeps no state of its own beyond the plugin reference. On join it reminds a player of a pending
 * company invite, or drops the invite if its company no longer exists, and warns an owner whose
 * company has employees but no money. On quit it discards any pending invite. On a right-click
 * with a written book marked as an invoice, it cancels the event, parses "KEY:value" lore lines
 * and prints the invoice to the player.
 */
package com.lorsatro.listeners;

import com.lorsatro.LorsaTro;
import com.lorsatro.model.Company;
import com.lorsatro.model.CompanyInvite;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerListener implements Listener {

    private final LorsaTro plugin;

    public PlayerListener(LorsaTro plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        if (plugin.getCompanyData().hasInvite(player.getUniqueId())) {
            CompanyInvite invite = plugin.getCompanyData().getInvite(player.getUniqueId());
            Company company = plugin.getCompanyData().getCompany(invite.getCompanyId());

            if (company != null) {
                player.sendMessage(plugin.getConfigManager().formatMessage(
                        "&aYou have a pending invite from &b" + company.getName()
                ));
                player.sendMessage(plugin.getConfigManager().formatMessage(
                        "&aUse &b/company accept &aor &b/company decline"
                ));
            } else {
                // The invite points to a company that getCompany cannot find, so the stale invite
                // is dropped instead of being announced.
                plugin.getCompanyData().removeInvite(player.getUniqueId());
            }
        }

        // The lookup runs for every joining player, with or without an invite, but only the owner
        // gets the warning.
        Company company = plugin.getCompanyData().getPlayerCompany(player.getUniqueId());
        if (company != null && company.isOwner(player.getUniqueId())) {
            // Both conditions are needed: balance 0 with one employee warns, while balance 0 with
            // no employees stays silent, since there is no payroll to fund.
            if (!company.getEmployees().isEmpty() && company.getBalance() <= 0) {
                player.sendMessage(plugin.getConfigManager().formatMessage("&cYour company has no funds for payroll!"));
            }
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        // Pending invites do not outlive the session, so a player who logs out must be invited
        // again.
        if (plugin.getCompanyData().hasInvite(player.getUniqueId())) {
            plugin.getCompanyData().removeInvite(player.getUniqueId());
        }
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // Bukkit's Action names RIGHT_CLICK_AIR and RIGHT_CLICK_BLOCK both contain "RIGHT", so a
        // click on air or on a block passes this check.
        if (!event.getAction().name().contains("RIGHT")) return;

        ItemStack item = event.getItem();
        if (item == null || item.getType() != Material.WRITTEN_BOOK) return;

        ItemMeta meta = item.getItemMeta();
        // hasLore is checked first so the getLore().get(0) call below has a lore list to read.
        if (meta == null || !meta.hasLore()) return;

        // Only the first lore line is tested for the marker; the data lines can sit anywhere in
        // the lore.
        if (!meta.getLore().get(0).contains("INVOICE")) return;

        Player player = event.getPlayer();
        // Cancelling here stops the book's default use and replaces it with the chat view built
        // below.
        event.setCancelled(true);

        double amount = 0;
        String companyName = null;
        String description = null;
        String creatorName = null;
        boolean paid = false;

        for (String line : meta.getLore()) {
            // Colour codes are removed first so that the prefix checks match text such as a
            // coloured "AMOUNT:" label.
            String cleanLine = ChatColor.stripColor(line);
            if (cleanLine.startsWith("AMOUNT:")) {
                try {
                    // For "AMOUNT:25.5" this gives 25.5; text that does not parse leaves amount at
                    // 0, which then fails the check below.
                    amount = Double.parseDouble(cleanLine.replace("AMOUNT:", ""));
                } catch (NumberFormatException ignored) {}
            } else if (cleanLine.startsWith("COMPANY:")) {
                companyName = cleanLine.replace("COMPANY:", "");
            } else if (cleanLine.startsWith("DESCRIPTION:")) {
                description = cleanLine.replace("DESCRIPTION:", "");
            } else if (cleanLine.startsWith("CREATOR:")) {
                creatorName = cleanLine.replace("CREATOR:", "");
            } else if (cleanLine.startsWith("PAID:")) {
                // parseBoolean returns true only for "true" in any letter case, so any other text
                // counts as unpaid.
                paid = Boolean.parseBoolean(cleanLine.replace("PAID:", ""));
            }
        }

        // Books without a positive amount or a company line print nothing, even though the event
        // has already been cancelled.
        if (amount <= 0 || companyName == null) return;

        // Shows the invoice details
        player.sendMessage(plugin.getConfigManager().formatMessage("&8=============================="));
        if (paid) {
            player.sendMessage(plugin.getConfigManager().formatMessage("&a&lINVOICE - PAID"));
        } else {
            player.sendMessage(plugin.getConfigManager().formatMessage("&c&lINVOICE - UNPAID"));
        }
        player.sendMessage(plugin.getConfigManager().formatMessage("&8=============================="));
        player.sendMessage(plugin.getConfigManager().formatMessage("&7Company: &b" + companyName));
        player.sendMessage(plugin.getConfigManager().formatMessage("&7Price: &c" + plugin.getEconomy().format(amount)));
        player.sendMessage(plugin.getConfigManager().formatMessage("&7For: &f" + (description != null ? description : "N/A")));
        if (creatorName != null) {
            player.sendMessage(plugin.getConfigManager().formatMessage("&7Created by: &b" + creatorName));
        }
        player.sendMessage(plugin.getConfigManager().formatMessage("&8=============================="));

        if (paid) {
            // A second pass over the lore looks for the payer, and only the first PAIDBY line is
            // shown.
            for (String line : meta.getLore()) {
                String cleanLine = ChatColor.stripColor(line);
                if (cleanLine.startsWith("PAIDBY:")) {
                    String paidBy = cleanLine.replace("PAIDBY:", "");
                    player.sendMessage(plugin.getConfigManager().formatMessage("&aPaid by: &b" + paidBy));
                    break;
                }
            }
        } else {
            player.sendMessage(plugin.getConfigManager().formatMessage("&aTo pay, use: &b/ipay"));
        }

        player.sendMessage(plugin.getConfigManager().formatMessage("&8=============================="));
    }
}
