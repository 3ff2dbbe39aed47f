/*
 * Enables the plugin. On startup it loads the config and rebuilds every saved plot from the
 * per-player YAML files in the userdata folder into the static Plot registry. It then registers
 * the six event listeners and adds a shaped recipe for a tagged iron-block "Plot" item. The static
 * list of UserData objects is shared with the listeners, which look up a player's file by the name
 * "<uuid>.yml". Reload and lookup both walk that list.
 */
package org.norverix.betterFarming;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.norverix.betterFarming.listeners.BlockBreakListener;
import org.norverix.betterFarming.listeners.BlockPlaceListener;
import org.norverix.betterFarming.listeners.CropGrowthListener;
import org.norverix.betterFarming.listeners.InteractListener;
import org.norverix.betterFarming.listeners.InventoryCloseListener;
import org.norverix.betterFarming.listeners.PlayerJoinListener;
import org.norverix.betterFarming.utils.InventorySerializer;
import org.norverix.betterFarming.utils.Plot;
import org.norverix.betterFarming.utils.UserData;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.Nullable;

public final class BetterFarming extends JavaPlugin {
    /**
     * Set at the start of onEnable, so getInstance returns null until the plugin has been enabled.
     */
    private static BetterFarming instance;
    /**
     * Registry of every loaded player file. Lookups scan it in order, and adding does not check
     * for duplicates.
     */
    private static final List<UserData> userDataFiles = new ArrayList<>();

    @Override
    public void onEnable() {
        // Plugin startup logic
        instance = this;
        // Runs after instance is set, so the saved plots are restored before the listeners are
        // registered and the recipe is added.
        loadConfig();
        registerListeners();
        // Key that identifies the crafting recipe on the server. It is separate from the
        // "plot_tag" item key below.
        NamespacedKey key = new NamespacedKey(this, "Plot");
        ItemStack item = new ItemStack(Material.IRON_BLOCK);
        ItemMeta itemMeta = item.getItemMeta();

        // Setting names/lore
        itemMeta.displayName(Component.text("Plot").color(TextColor.color(0x018C00)).decoration(TextDecoration.ITALIC, false).decorate(TextDecoration.BOLD));

        // BlockPlaceListener only checks that this key is present, not its value. That check is
        // what separates a plot item from a plain iron block.
        itemMeta.getPersistentDataContainer().set(new NamespacedKey(this, "plot_tag"), PersistentDataType.INTEGER, 1);
        itemMeta.lore(List.of(Component.text("Place down to "), Component.text("create a 3 radius plot.")));
        item.setItemMeta(itemMeta);

        ShapedRecipe recipe = new ShapedRecipe(key, item);

        // The grid has diamonds in the four corners, diamond hoes on the four edges and an iron
        // block in the centre.
        recipe.shape("ABA", "BCB", "ABA");

        recipe.setIngredient('A', Material.DIAMOND);
        recipe.setIngredient('B', Material.DIAMOND_HOE);
        recipe.setIngredient('C', Material.IRON_BLOCK);

        getServer().addRecipe(recipe);

    }

    @Override
    public void onDisable() {
        // Plugin shutdown logic
    }

    public void loadConfig() {
        // Loading Configuration file
        this.saveDefaultConfig();
        // With copyDefaults on, saveConfig writes any keys missing from the file using the bundled
        // defaults.
        this.getConfig().options().copyDefaults(true);
        this.saveConfig();

        // Loading Userdata files
        File userdataFolder = new File(this.getDataFolder(), "userdata");
        // listFiles returns null when the folder does not exist or is not a directory, so loading
        // stops with no plots.
        if (userdataFolder.listFiles() == null) {
            return;
        }
        for (File file : Objects.requireNonNull(userdataFolder.listFiles())) {
            String fileName = file.getName();
            // The file name, such as "<uuid>.yml", becomes the UserData name that getUserDataFile
            // matches against.
            UserData userDataFile = new UserData(this, fileName);
            BetterFarming.addUserDataFile(userDataFile);

            // Get plot data from user's userdata file
            ConfigurationSection plotsSection = userDataFile.getConfigurationSection("plots");
            if(plotsSection == null){
                continue;
            }
            // With false, only the direct children are returned, which are the plot UUID keys.
            Set<String> plotUUIDs = plotsSection.getKeys(false);
            for (String plotUUID : plotUUIDs) {
                String minCorner = userDataFile.getString("plots." + plotUUID + ".min_corner");
                String maxCorner = userDataFile.getString("plots." + plotUUID + ".max_corner");
                Location plotLocation = Plot.stringToLoc(userDataFile.getString("plots." + plotUUID + ".plot_location"));
                String plotInventory = userDataFile.getConfigurationSection("plots." + plotUUID).getString("inventory");
                // Load plots from user's userdata file into Plot objects
                System.out.println(fileName.replace(".yml", ""));
                // The owner UUID is the file name without ".yml", so UUID.fromString needs each
                // file in the folder to be named by a valid UUID.
                Plot plot = new Plot(UUID.fromString(fileName.replace(".yml", "")), plotLocation, UUID.fromString(plotUUID), minCorner, maxCorner);
                // If the saved inventory cannot be deserialized or loaded, the stack trace is
                // printed and this plot is skipped without being registered.
                try{
                    ItemStack[] inventoryContents = InventorySerializer.deserialize(plotInventory);
                    plot.loadData(inventoryContents);
                }catch(Exception e){
                    e.printStackTrace();
                    continue;
                }
                // Only plots whose inventory loaded without an exception reach the registry.
                Plot.addPlot(plot);
            }
        }

    }

    public void registerListeners() {
        Bukkit.getPluginManager().registerEvents(new PlayerJoinListener(), this);
        Bukkit.getPluginManager().registerEvents(new BlockPlaceListener(), this);
        Bukkit.getPluginManager().registerEvents(new BlockBreakListener(), this);
        Bukkit.getPluginManager().registerEvents(new CropGrowthListener(), this);
        Bukkit.getPluginManager().registerEvents(new InteractListener(), this);
        Bukkit.getPluginManager().registerEvents(new InventoryCloseListener(), this);
    }

    public static BetterFarming getInstance() {
        return instance;
    }

    public static void addUserDataFile(UserData file) {
        userDataFiles.add(file);
    }

    /**
     * Returns the first entry whose name matches exactly, or null if that player's file was never
     * added.
     */
    public static @Nullable UserData getUserDataFile(String filename) {
        for (UserData userDataFile : userDataFiles) {
            if (userDataFile.getName().equals(filename)) {
                return userDataFile;
            }
        }
        return null;
    }

    /**
     * Reloads every registered file in place. Files not in the list are left alone.
     */
    public static void reloadConfigs(){
        for(UserData userDataFile : userDataFiles){
            userDataFile.reload();
        }
    }
}
