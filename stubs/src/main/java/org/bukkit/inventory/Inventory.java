// Stand-in for Paper's Inventory.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
    private ItemStack[] contents;

    public Inventory(int size) {
        this.contents = new ItemStack[size];
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    /**
     * Cuts longer arrays to size, whereas Paper rejects them.
     */
    public void setContents(ItemStack[] items) {
        contents = Arrays.copyOf(items, contents.length);
    }

    // Tops up similar stacks to 64, then fills empty slots
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            int left = item.getAmount();
            for (int pass = 0; pass < 2; pass++) {
                for (int slot = 0; slot < contents.length && left > 0; slot++) {
                    if (pass == 1 && contents[slot] == null) {
                        contents[slot] = new ItemStack(item.getType(), 0);
                        contents[slot].setItemMeta(item.getItemMeta());
                    }
                    if (contents[slot] != null && contents[slot].isSimilar(item)) {
                        int moved = Math.min(left, 64 - contents[slot].getAmount());
                        contents[slot].setAmount(contents[slot].getAmount() + moved);
                        left -= moved;
                    }
                }
            }
        }
    }
}
