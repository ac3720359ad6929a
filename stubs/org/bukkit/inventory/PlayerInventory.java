// Stand-in for the server API's org.bukkit.inventory.PlayerInventory: 36 slots, the first held in the main hand.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {

    private final ItemStack[] slots = new ItemStack[36];

    public ItemStack getItemInMainHand() {
        return slots[0] != null ? slots[0] : new ItemStack(Material.AIR);
    }

    public void setItemInMainHand(ItemStack item) {
        slots[0] = item == null || item.getType() == Material.AIR ? null : item;
    }

    /** Puts each item in the first empty slot; what finds no room comes back by its index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftOver = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int free = Arrays.asList(slots).indexOf(null);
            if (free < 0) {
                leftOver.put(i, items[i]);
            } else {
                slots[free] = items[i];
            }
        }
        return leftOver;
    }
}
