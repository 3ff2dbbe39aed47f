/*
 * Creates a plot when a player places the configured base block from an item carrying the plot_tag
 * key. The square of radius plot_radius one level below the base is tilled into farmland, with
 * each block changed by its own delayed task. The min and max corners are recorded on the plot,
 * and the plot is then saved and added to the registry.
 */
package org.norverix.betterFarming.listeners;

import java.util.List;
import java.util.UUID;

import org.norverix.betterFarming.BetterFarming;
import org.norverix.betterFarming.utils.Plot;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class BlockPlaceListener implements Listener {
    /**
     * Compared against the material's enum name, so the names must match Material constants
     * exactly.
     */
    private static final List<String> FARMTYPES = List.of("DIRT", "GRASS_BLOCK", "FARMLAND");

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();
        String plotBase = BetterFarming.getInstance().getConfig().getString("plot_base");
        Block blockPlaced = event.getBlockPlaced();
        if (!blockPlaced.getType().equals(Material.getMaterial(plotBase))) return; // If user did not place base block, stop.
        ItemStack itemStack = event.getItemInHand();
        ItemMeta itemMeta = itemStack.getItemMeta();
        NamespacedKey pdcKey = new NamespacedKey(BetterFarming.getInstance(), "plot_tag");
        // Only tagged items, from the recipe or a broken plot, create plots. Placing an untagged
        // block of the same material stays an ordinary block.
        if (!itemMeta.getPersistentDataContainer().has(pdcKey, PersistentDataType.INTEGER)) {
            System.out.println("HERE"); // If not the correct custom item tag, stop.
            return;
        }
        Block againstBlock = event.getBlockAgainst();
        Plot placedPlot = new Plot(uuid, blockPlaced.getLocation());
        // Runs before saveData and addPlot, so the corners are already on the plot when it is
        // saved and registered.
        calculateBlocks(blockPlaced, placedPlot, againstBlock);
        placedPlot.saveData();
        Plot.addPlot(placedPlot);
    }

    private void calculateBlocks(Block blockPlaced, Plot placedPlot, Block againstBlock) {
        // The square has a side of 2r+1. For example, r = 3 covers 7×7 = 49 blocks, from centreX -
        // 3 to centreX + 3.
        int radius = BetterFarming.getInstance().getConfig().getInt("plot_radius");
        World world = blockPlaced.getWorld();
        int centerX = blockPlaced.getX();
        int centerZ = blockPlaced.getZ();
        int centerY = blockPlaced.getY() - 1;
        // Each tillable block is scheduled 2 ticks after the previous one. Because "delay += 2L"
        // yields the new value, the first runs at tick 4, the second at tick 6, and so on.
        long delay = 2L;
        // These are sentinels that the loops overwrite. If plot_radius is negative, the loops
        // never run and these values become the corners.
        int minX = 999999;
        int minZ = 999999;
        int maxX = -999999;
        int maxZ = -999999;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                int x = centerX + dx;
                int z = centerZ + dz;
                Block block = world.getBlockAt(x, centerY, z);
                // Across the full loop these end as the centre plus or minus the radius.
                if (minX > x) minX = x;
                if (minZ > z) minZ = z;
                if (maxX < x) maxX = x;
                if (maxZ < z) maxZ = z;
                // Till blocks that can be tilled, except the block the plot base was placed against
                if(isTillable(block) && !block.getLocation().equals(againstBlock.getLocation())){
                    // The block is captured now but changed later, and its type is not checked
                    // again when the task runs.
                    Bukkit.getScheduler().runTaskLater(BetterFarming.getInstance(), () -> {
                        block.setType(Material.FARMLAND);
                        block.getWorld().spawnParticle(Particle.BLOCK_CRUMBLE, block.getLocation().add(0.5, 0.5, 0.5), 30, 0.5, 0.5, 0.5, block.getBlockData());
                        block.getWorld().playSound(block.getLocation(), Sound.BLOCK_GRASS_PLACE, 1f, 1f);
                        //noinspection UnusedAssignment
                    }, delay += 2L);
                }
            }
        }
        // The corners sit at the farmland level, one below the base. CropGrowthListener relies on
        // this when it expects crops exactly one block above the min corner's Y.
        placedPlot.addMaxCorner(Plot.locToString(new Location(world, maxX, centerY, maxZ)));
        placedPlot.addMinCorner(Plot.locToString(new Location(world, minX, centerY, minZ)));
    }

    private boolean isTillable(Block block) {
        return FARMTYPES.contains(block.getType().toString());
    }
}
