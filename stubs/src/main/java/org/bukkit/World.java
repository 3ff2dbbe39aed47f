// Stand-in for Paper's World.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final List<ItemStack> droppedItems = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), position -> new Block(this, x, y, z));
    }

    /**
     * Only records the item and ignores the location; Paper spawns and returns an Item entity
     * there.
     */
    public void dropItemNaturally(Location location, ItemStack item) {
        droppedItems.add(item);
    }

    // Rendering: nothing to do
    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, T data) {
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    public List<ItemStack> getDroppedItems() {
        return droppedItems;
    }
}
