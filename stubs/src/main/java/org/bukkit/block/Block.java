// Stand-in for Paper's Block.
package org.bukkit.block;

import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.ItemStack;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;
    private BlockData data = new BlockData();

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
        this.data = switch (type) {
            case WHEAT, CARROTS, POTATOES -> new Ageable(7);
            case BEETROOTS -> new Ageable(3);
            default -> new BlockData();
        };
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockData getBlockData() {
        // Returns the live data, so edits apply at once; Paper returns a copy.
        return data;
    }

    public void setBlockData(BlockData data) {
        this.data = data;
    }

    public Collection<ItemStack> getDrops() {
        if (!(data instanceof Ageable crop)) return List.of(new ItemStack(type));
        // Unripe crops drop nothing here and ripe ones one of each item. In Paper, unripe crops
        // still drop their seed item and drop counts vary.
        if (crop.getAge() < crop.getMaximumAge()) return List.of();
        return switch (type) {
            case WHEAT -> List.of(new ItemStack(Material.WHEAT), new ItemStack(Material.WHEAT_SEEDS));
            case CARROTS -> List.of(new ItemStack(Material.CARROT));
            case POTATOES -> List.of(new ItemStack(Material.POTATO));
            default -> List.of(new ItemStack(Material.BEETROOT), new ItemStack(Material.BEETROOT_SEEDS));
        };
    }
}
