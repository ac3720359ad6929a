// Stand-in for the server API's org.bukkit.event.player.PlayerInteractEvent: a click with the item in hand.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent {

    private final Action action;
    private final ItemStack item;
    private boolean cancelled;

    public PlayerInteractEvent(Player player, Action action, ItemStack item) {
        super(player);
        this.action = action;
        this.item = item;
    }

    public Action getAction() {
        return action;
    }

    public ItemStack getItem() {
        return item;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Only stores a flag, where the server API's version also denies using the block and the item.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
