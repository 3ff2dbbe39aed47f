package org.norverix.betterFarming.utils;

import java.util.Base64;

import org.bukkit.inventory.ItemStack;

public class InventorySerializer {
    // Inventory contents as Base64 text, to fit in a YAML file
    public static String serialize(ItemStack[] items) {
        return Base64.getEncoder().encodeToString(ItemStack.serializeItemsAsBytes(items));
    }

    /**
     * Expects text from serialize; text that is not Base64 throws IllegalArgumentException.
     */
    public static ItemStack[] deserialize(String data) {
        return ItemStack.deserializeItemsFromBytes(Base64.getDecoder().decode(data));
    }
}
