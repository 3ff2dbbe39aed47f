/*
 * A Bukkit InventoryHolder that creates and owns one inventory, with itself as the holder. A
 * static map records which plot each player currently has open, keyed by player UUID and holding
 * the plot UUID string.
 */
package org.norverix.betterFarming.inventories;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.norverix.betterFarming.BetterFarming;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.jetbrains.annotations.NotNull;

public class InventoryBase implements InventoryHolder {
    private final Inventory inventory;
    /**
     * Keeps one entry per player, so opening a second plot overwrites the first.
     */
    private static final Map<UUID, String> openInventories = new HashMap<>();

    /**
     * Rounds the slot count up to a whole number of rows. For example, 10 gives 10 + (9 - 1) = 18,
     * while 9 or 0 stay as they are.
     */
    public InventoryBase(final Integer inventorySlots){
        // Round the slot count up to a multiple of 9
        this.inventory = BetterFarming.getInstance().getServer().createInventory(this, (inventorySlots % 9 == 0) ? inventorySlots : inventorySlots + (9 - inventorySlots % 9));
    }

    public static void addOpenInventory(UUID playerUUID, String plotUUID) {
        openInventories.put(playerUUID, plotUUID);
    }

    /**
     * Returns null when the player has no recorded open plot.
     */
    public static String getOpenInventory(UUID playerUUID) {
        return openInventories.get(playerUUID);
    }
    public static void removeOpenInventory(UUID playerUUID) {
        openInventories.remove(playerUUID);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public @NotNull Inventory getInventory() {
        return inventory;
    }
}
