/*
 * On inventory close, saves the plot that InventoryBase records as open for the player, then drops
 * that record. Closes with no recorded plot are ignored.
 */
package org.norverix.betterFarming.listeners;

import java.util.UUID;

import org.norverix.betterFarming.inventories.InventoryBase;
import org.norverix.betterFarming.utils.Plot;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class InventoryCloseListener implements Listener {
    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        UUID playerUUID = event.getPlayer().getUniqueId();
        String plotUUID = InventoryBase.getOpenInventory(playerUUID);
        if (plotUUID == null) {
            return;
        }
        // Save what the player left in the plot inventory
        Plot.getPlots().get(UUID.fromString(plotUUID)).saveData();
        // The record is removed only after saving, so a later close without reopening returns
        // early.
        InventoryBase.removeOpenInventory(playerUUID);
    }
}
