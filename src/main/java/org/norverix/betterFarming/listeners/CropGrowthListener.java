/*
 * Auto-harvests the four listed crops inside plots. When a crop's growth event would bring it to
 * full age and the crop stands on a plot's farmland layer, a task runs one tick later. That task
 * puts the crop's drops into the plot inventory, saves the plot and replants the crop at age 0.
 */
package org.norverix.betterFarming.listeners;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.norverix.betterFarming.BetterFarming;
import org.norverix.betterFarming.utils.Plot;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.Ageable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockGrowEvent;
import org.bukkit.inventory.ItemStack;

public class CropGrowthListener implements Listener {
    private static final List<Material> crops = List.of(Material.WHEAT, Material.CARROTS, Material.POTATOES, Material.BEETROOTS);

    @EventHandler
    public void onBlockGrow(BlockGrowEvent event){
        Block block = event.getBlock();
        if(!isCrop(block.getType())){
            return;
        }
        if (block.getBlockData() instanceof Ageable ageable) {
            // The event block still holds the age from before this growth step, so age == max - 1
            // means this step finishes the crop. For wheat, with a maximum of 7, only age 6 goes
            // on.
            if(!(ageable.getAge() == (ageable.getMaximumAge() - 1))){
                return;
            }
        }else{
            return;
        }
        Location location = block.getLocation();
        Map<UUID, Plot> plots = Plot.getPlots();
        for(Map.Entry<UUID, Plot> entry : plots.entrySet()){
            Plot plot = entry.getValue();
            if(isInPlot(location, Plot.stringToLoc(plot.getMinCorner()), Plot.stringToLoc(plot.getMaxCorner()))){
                // Delayed by one tick so the growth has been applied and getDrops returns the
                // drops of a mature crop.
                Bukkit.getScheduler().runTaskLater(BetterFarming.getInstance(), () -> {
                    // Drop item in plot inventory
                    for(ItemStack itemStack : block.getDrops()){
                        plot.getPlotInventory().addItem(itemStack);
                    }
                    plot.saveData();
                    // Reset Crop
                    block.setType(event.getBlock().getType());
                    Ageable newAgeable = (Ageable) block.getBlockData();
                    newAgeable.setAge(0);
                    block.setBlockData(newAgeable);
                }, 1L);
                // Only the first plot that contains the crop harvests it.
                return;
            }
        }

    }

    /**
     * X and Z are checked against inclusive bounds, and Y must be exactly the min corner's Y plus
     * one. For example, with min (10,64,20) and max (16,64,26), (13,65,22) is inside, but
     * (13,66,22) and (17,65,22) are not.
     */
    public boolean isInPlot(Location blockLocation, Location min, Location max){
        if(!(blockLocation.getX() >= min.getX()) || !(blockLocation.getX() <= max.getX())){
            return false;
        }
        if(!((blockLocation.getY() - 1) == min.getY())){
            return false;
        }
        if(!(blockLocation.getZ() >= min.getZ()) || !(blockLocation.getZ() <= max.getZ())){
            return false;
        }
        return true;
    }

    /**
     * Collects the (2r+1)² blocks in a square at the location's Y level. For example, radius 1
     * gives 9 blocks.
     */
    public List<Block> getNearbyBlocks(Location location, int radius) {
        List<Block> nearbyBlocks = new ArrayList<>();
        World world = location.getWorld();
        int startX = location.getBlockX() - radius;
        int endX = location.getBlockX() + radius;
        int startY = location.getBlockY();
        int startZ = location.getBlockZ() - radius;
        int endZ = location.getBlockZ() + radius;

        for (int x = startX; x <= endX; x++) {
            for (int z = startZ; z <= endZ; z++) {
                Block block = world.getBlockAt(x, startY, z);
                nearbyBlocks.add(block);
            }
        }

        return nearbyBlocks;
    }

    public boolean isCrop(Material material){
        return crops.contains(material);
    }
}
