// Stand-in for Paper's Player.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class Player {
    private final String name;
    private Inventory openInventory;

    public Player(String name) {
        this.name = name;
    }

    // As on an offline-mode server, the name makes the UUID
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
    }

    public void closeInventory() {
        if (openInventory != null) {
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this));
            openInventory = null;
        }
    }

    /**
     * Null when nothing is open; Paper always gives a view, the player's own inventory if nothing
     * else is open.
     */
    public Inventory getOpenInventory() {
        return openInventory;
    }
}
