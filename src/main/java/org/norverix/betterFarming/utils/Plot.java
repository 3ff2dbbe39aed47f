/*
 * Models a player's farming plot, keyed by its own UUID, with a location stored as text and a
 * PlotInventory built with size 27. A static map, filled by addPlot and emptied by removePlot, is
 * the registry of loaded plots keyed by plot UUID. saveData writes the location, corners and
 * serialized inventory into the owner's user data file, and loadData puts back inventory contents
 * read elsewhere.
 */
package org.norverix.betterFarming.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.norverix.betterFarming.BetterFarming;
import org.norverix.betterFarming.inventories.PlotInventory;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Plot {
    private final List<String> blockLocations =  new ArrayList<>();
    /**
     * getPlots returns this same map, not a copy, so changes made through it change the registry.
     */
    private static final Map<UUID, Plot> plots = new HashMap<>();
    private final UUID plotOwnerUUID;
    private UUID plotUUID;
    private final String plotLocation;
    private String minCorner;
    private String maxCorner;
    private final PlotInventory plotInventory = new PlotInventory(27);

    public Plot(UUID plotOwnerUUID, Location plotLocation) {
        this.plotOwnerUUID = plotOwnerUUID;
        this.plotUUID = UUID.randomUUID();
        this.plotLocation = locToString(plotLocation);
    }

    /**
     * Used when restoring a saved plot: it delegates to the first constructor, then replaces the
     * random UUID with the stored one so the plot keeps its registry key and its section in the
     * data file.
     */
    public Plot(UUID plotOwnerUUID, Location plotLocation, UUID plotUUID, String minCorner, String maxCorner) {
        this(plotOwnerUUID, plotLocation);
        this.plotUUID = plotUUID;
        this.minCorner = minCorner;
        this.maxCorner = maxCorner;
    }

    /**
     * Produces "world;x;y;z" from block coordinates, which round down: world "world" at (10.7,
     * 64.0, -3.2) gives "world;10;64;-4".
     */
    public static String locToString(Location location) {
        return location.getWorld().getName()
                + ";" + location.getBlockX()
                + ";" + location.getBlockY()
                + ";" + location.getBlockZ();
    }

    /**
     * Reverses locToString; the world is looked up by name, so it is null when no loaded world has
     * that name.
     */
    public static Location stringToLoc(String location) {
        String[] locationArray = location.split(";");
        return new Location(Bukkit.getWorld(locationArray[0]), Double.parseDouble(locationArray[1]), Double.parseDouble(locationArray[2]), Double.parseDouble(locationArray[3]));
    }

    public void addMinCorner(String str) {
        minCorner = str;
    }

    public void addMaxCorner(String str) {
        maxCorner = str;
    }

    public void addBlockLocation(String loc) {
        blockLocations.add(loc);
    }

    public void saveData() {
        UserData userDataFile = BetterFarming.getUserDataFile(plotOwnerUUID.toString() + ".yml");
        // createSection at this path replaces any earlier section for the same plot, so keys from
        // an older save are dropped.
        ConfigurationSection section = userDataFile.createSection("plots." + plotUUID);
        section.set("plot_location", plotLocation);
        section.set("min_corner", minCorner);
        section.set("max_corner", maxCorner);
        // A serialization failure is only printed, so the location and corners are still saved
        // without an inventory entry.
        try {
            section.set("inventory", InventorySerializer.serialize(plotInventory.getInventory().getContents()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        userDataFile.save();
    }

    public void deleteData() {
        BetterFarming.getUserDataFile(plotOwnerUUID.toString() + ".yml");
    }

    public void loadData(ItemStack[] inventoryContents) {
        plotInventory.getInventory().setContents(inventoryContents);
    }

    public UUID getPlotUUID() {
        return plotUUID;
    }

    public UUID getPlotOwnerUUID() {
        return plotOwnerUUID;
    }

    public Inventory getPlotInventory() {
        return plotInventory.getInventory();
    }

    public String getMinCorner() {
        return minCorner;
    }

    public String getMaxCorner() {
        return maxCorner;
    }

    public static void addPlot(Plot plot) {
        plots.put(plot.getPlotUUID(), plot);
    }

    public static void removePlot(UUID plotUUID) {
        plots.remove(plotUUID);
    }

    public static Map<UUID, Plot> getPlots() {
        return plots;
    }

    public String getLocation() {
        return plotLocation;
    }
}
