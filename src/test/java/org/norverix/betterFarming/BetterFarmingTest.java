/*
 * Starts one server, world and plugin in a temporary folder, then drives the plugin with join,
 * place, click, grow, break and close calls. It checks blocks, userdata YAML, plot inventories and
 * dropped items. The static Plot registry and the registered userdata files carry over between
 * tests. Player UUIDs come from names, so players with the same name share userdata.
 */
package org.norverix.betterFarming;

import static org.junit.jupiter.api.Assertions.*;
import static org.norverix.example.Example.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.IntStream;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.norverix.betterFarming.inventories.InventoryBase;
import org.norverix.betterFarming.utils.InventorySerializer;
import org.norverix.betterFarming.utils.Plot;

// One server; each test has its own players and place
class BetterFarmingTest {
    @TempDir
    static File folder;
    static Server server;
    static World world;
    static BetterFarming plugin;
    static ItemStack plotItem;

    @BeforeAll
    static void start() throws Exception {
        // The Server comes first because its constructor installs itself as the server Bukkit's
        // static methods use.
        server = new Server(folder);
        world = server.createWorld("world");
        // Reads plugin.yml from the test class path, builds the main class and runs onEnable,
        // which must have registered the plot recipe read below.
        plugin = (BetterFarming) server.loadPlugin(BetterFarmingTest.class.getClassLoader());
        plotItem = server.getRecipe(new NamespacedKey("betterfarming", "plot")).getResult();
    }

    // A Plot placed at x,64,0 on DIRT with a STONE corner, after the ticks
    static Plot plot(Player owner, int x) {
        // Lays a 7 by 7 square at y 63 around the base: i runs from 0 to 48, x is x + i / 7 - 3
        // and z is i % 7 - 3. With x 20, i 0 gives the STONE at (17, 63, -3) and i 48 gives DIRT
        // at (23, 63, 3).
        for (int i = 0; i < 49; i++) {
            world.getBlockAt(x + i / 7 - 3, 63, i % 7 - 3).setType(i == 0 ? Material.STONE : Material.DIRT);
        }
        join(owner);
        place(owner, plotItem, world.getBlockAt(x, 64, 0), world.getBlockAt(x, 63, 0));
        server.getScheduler().advance(100);
        // Matches the world;x;y;z string of the base block, and gives null if placing made no plot
        // there.
        return Plot.getPlots().values().stream().filter(plot -> plot.getLocation().equals("world;" + x + ";64;0")).findFirst().orElse(null);
    }

    /**
     * Reads plots.<plot UUID><key> from the owner's userdata. A key of ".inventory" reads a child
     * value, and "" reads the plot's whole section.
     */
    static String saved(Plot plot, String key) {
        return BetterFarming.getUserDataFile(plot.getPlotOwnerUUID() + ".yml").getString("plots." + plot.getPlotUUID() + key);
    }

    static Path file(String name) {
        return new File(plugin.getDataFolder(), name).toPath();
    }

    @Test
    void enableCopiesTheConfigAndAddsTheRecipe() throws Exception {
        assertEquals("plot_base: IRON_BLOCK\nplot_radius: 3\n", Files.readString(file("config.yml")));
        assertArrayEquals(new String[] {"ABA", "BCB", "ABA"}, server.getRecipe(new NamespacedKey(plugin, "Plot")).getShape());
        assertEquals(1, plotItem.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "plot_tag"), PersistentDataType.INTEGER));
    }

    @Test
    void joinWritesUserdataWithNoPlotsThatAClickReads() throws Exception {
        Player player = new Player("Joiner");
        join(player);
        assertEquals("plots: {}\n", Files.readString(file("userdata/" + player.getUniqueId() + ".yml")));
        world.getBlockAt(0, 64, 99).setType(Material.IRON_BLOCK);
        assertFalse(click(player, world.getBlockAt(0, 64, 99)).isCancelled());
    }

    @Test
    void placeTillsTheSquareButTheBlockBelowAndStone() {
        Plot plot = plot(new Player("Placer"), 20);
        // 47 of the 49 blocks are farmland: all but the STONE corner and the block under the base
        // at (20, 63, 0), which stays DIRT.
        assertEquals(47, IntStream.range(0, 49).filter(i -> world.getBlockAt(17 + i / 7, 63, i % 7 - 3).getType() == Material.FARMLAND).count());
        assertEquals(Material.DIRT, world.getBlockAt(20, 63, 0).getType());
        // The corners are the base's x 20 and z 0 plus and minus 3, one layer down at y 63.
        assertEquals("world;17;63;-3 world;23;63;3", saved(plot, ".min_corner") + " " + saved(plot, ".max_corner"));
        ItemStack taggedDirt = new ItemStack(Material.DIRT);
        taggedDirt.setItemMeta(plotItem.getItemMeta());
        // The same name gives the same UUID as the owner, so these placements land in the userdata
        // counted below. Neither an untagged IRON_BLOCK nor tagged DIRT may make a plot.
        place(new Player("Placer"), new ItemStack(Material.IRON_BLOCK), world.getBlockAt(30, 64, 0), world.getBlockAt(30, 63, 0));
        place(new Player("Placer"), taggedDirt, world.getBlockAt(31, 64, 0), world.getBlockAt(31, 63, 0));
        assertEquals(1, BetterFarming.getUserDataFile(plot.getPlotOwnerUUID() + ".yml").getConfigurationSection("plots").getKeys(false).size());
    }

    @Test
    void harvestTakesOnlyCropsThatRipenOnThePlot() {
        Plot plot = plot(new Player("Harvester"), 50);
        Block young = world.getBlockAt(49, 64, 1);
        young.setType(Material.POTATOES);
        // The wheat, potatoes and beetroots sit at x 49 to 51, inside the plot's x 47 to 53. The
        // carrots at x 54 are outside it, and the beetroots at y 66 are off the layer just above
        // the farmland.
        List<Block> crops = List.of(crop(world.getBlockAt(51, 64, 1), Material.WHEAT), young, crop(world.getBlockAt(54, 64, 0), Material.CARROTS),
                crop(world.getBlockAt(51, 66, 1), Material.BEETROOTS));
        crops.forEach(crop -> grow(crop));
        server.getScheduler().advance(1);
        ItemStack[] contents = plot.getPlotInventory().getContents();
        assertEquals(List.of(Material.WHEAT, Material.WHEAT_SEEDS), List.of(contents[0].getType(), contents[1].getType()));
        // Expected ages: the harvested wheat is back to 0, the young potatoes only reach 1, and
        // the carrots and beetroots keep their ripe 7 and 3.
        assertEquals(List.of(0, 1, 7, 3), crops.stream().map(crop -> age(crop)).toList());
        // The harvest must already be saved, as the same Base64 text made from the live contents.
        assertEquals(InventorySerializer.serialize(contents), saved(plot, ".inventory"));
    }

    @Test
    void onlyTheOwnerOpensThePlotWithARightClick() {
        Player owner = new Player("Opener");
        Player other = new Player("Other");
        Plot plot = plot(owner, 70);
        Block base = world.getBlockAt(70, 64, 0);
        join(other);
        // Another player's click is cancelled and, as checked below, opens nothing.
        assertTrue(click(other, base).isCancelled());
        call(new PlayerInteractEvent(owner, Action.LEFT_CLICK_BLOCK, base));
        assertNull(other.getOpenInventory());
        assertNull(owner.getOpenInventory());
        click(owner, base);
        assertSame(plot.getPlotInventory(), owner.getOpenInventory());
    }

    @Test
    void closingThePlotSavesWhatIsLeftInIt() {
        Player owner = new Player("Closer");
        Plot plot = plot(owner, 90);
        click(owner, world.getBlockAt(90, 64, 0));
        // A one-slot array; Inventory.setContents pads it with nulls to the plot inventory's size.
        owner.getOpenInventory().setContents(new ItemStack[] {new ItemStack(Material.CARROT, 3)});
        // Fires InventoryCloseEvent, which the close listener turns into a save and the removal of
        // the open record.
        owner.closeInventory();
        assertEquals(3, InventorySerializer.deserialize(saved(plot, ".inventory"))[0].getAmount());
        assertNull(InventoryBase.getOpenInventory(owner.getUniqueId()));
    }

    @Test
    void onlyTheOwnerBreaksThePlotAndGetsThePlotItem() {
        Player owner = new Player("Breaker");
        Plot plot = plot(owner, 110);
        plot.loadData(new ItemStack[] {new ItemStack(Material.WHEAT, 5)});
        Block base = world.getBlockAt(110, 64, 0);
        assertTrue(breakBlock(new Player("Thief"), base).isCancelled());
        assertTrue(Plot.getPlots().containsValue(plot));
        breakBlock(owner, base);
        assertFalse(Plot.getPlots().containsValue(plot));
        // With key "" this reads the plot's whole section, which breaking must remove from
        // userdata.
        assertNull(saved(plot, ""));
        // Exactly two drops, in order: the plot item back, then the stored wheat stack of 5.
        assertEquals(2, world.getDroppedItems().size());
        assertTrue(world.getDroppedItems().get(0).isSimilar(plotItem));
        assertEquals(5, world.getDroppedItems().get(1).getAmount());
    }

    @Test
    void restartLoadsTheSavedPlotsPastAMalformedFile() throws Exception {
        Player owner = new Player("Restarter");
        join(owner);
        // A plot whose inventory can't be read, before one that loads
        BetterFarming.getUserDataFile(owner.getUniqueId() + ".yml").set("plots." + UUID.randomUUID() + ".plot_location", "world;0;0;0");
        Plot plot = plot(owner, 130);
        plot.loadData(new ItemStack[] {null, plotItem});
        plot.saveData();
        Files.writeString(file("userdata/malformed.yml"), "plots: [");
        ByteArrayOutputStream report = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setErr(new PrintStream(report));
        // Copied because keySet is a live view that clear would empty.
        Set<UUID> plots = Set.copyOf(Plot.getPlots().keySet());
        Plot.getPlots().clear();
        plugin.loadConfig();
        System.setErr(err);
        assertTrue(report.toString().contains("InvalidConfigurationException"));
        // The reload must give back exactly the UUIDs registered before, including other tests'
        // plots. Neither the location-only entry nor the malformed file may add or lose one.
        assertEquals(plots, Plot.getPlots().keySet());
        Plot loaded = Plot.getPlots().get(plot.getPlotUUID());
        assertEquals(plot.getLocation() + plot.getMinCorner() + plot.getMaxCorner(), loaded.getLocation() + loaded.getMinCorner() + loaded.getMaxCorner());
        assertNull(loaded.getPlotInventory().getContents()[0]);
        assertTrue(loaded.getPlotInventory().getContents()[1].isSimilar(plotItem));
        join(owner);
        BetterFarming.reloadConfigs();
        assertNotNull(saved(plot, ".inventory"));
    }

    @Test
    void reloadConfigsRereadsTheUserdataFiles() throws Exception {
        Player player = new Player("Reloader");
        join(player);
        Files.writeString(file("userdata/" + player.getUniqueId() + ".yml"), "edited: 1\n");
        BetterFarming.reloadConfigs();
        assertEquals(1, BetterFarming.getUserDataFile(player.getUniqueId() + ".yml").getInt("edited"));
        plot(new Player("Neighbour"), 150);
        // After the reload, this player still can't use another player's plot.
        assertTrue(click(player, world.getBlockAt(150, 64, 0)).isCancelled());
    }
}
