// The example host: loads target/BetterFarming-1.0.jar as Paper does and plays each job once; the tests use its actions.
package org.norverix.example;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.Objects;
import java.util.stream.IntStream;

import net.kyori.adventure.text.TextComponent;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.Ageable;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockGrowEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

public class Example {
    private static File folder;

    public static void main(String[] args) throws Exception {
        folder = Files.createTempDirectory("server").toFile();
        Server server = start();
        World world = server.getWorld("world");
        for (int i = 0; i < 49; i++) {
            world.getBlockAt(i / 7 - 3, 63, i % 7 - 3).setType(i % 5 == 0 ? Material.GRASS_BLOCK : Material.DIRT);
        }
        ShapedRecipe recipe = server.getRecipe(new NamespacedKey("betterfarming", "plot"));
        print("1. enable: " + text("config.yml") + "| " + String.join("/", recipe.getShape()) + " "
                + recipe.getIngredientMap().values().stream().map(ItemStack::getType).toList() + " -> " + name(recipe.getResult()));
        Player alice = new Player("Alice");
        Player bob = new Player("Bob");
        join(alice);
        join(bob);
        print("2. join: Alice " + text(alice));
        Block base = world.getBlockAt(0, 64, 0);
        place(alice, recipe.getResult(), base, world.getBlockAt(0, 63, 0));
        place(bob, new ItemStack(Material.IRON_BLOCK), world.getBlockAt(5, 64, 5), world.getBlockAt(5, 63, 5));
        server.getScheduler().advance(100);
        print("3. place: " + IntStream.range(0, 49).filter(i -> world.getBlockAt(i / 7 - 3, 63, i % 7 - 3).getType() == Material.FARMLAND).count()
                + " of 49 FARMLAND, placed against " + world.getBlockAt(0, 63, 0).getType() + "; Alice " + text(alice) + "| Bob, a plain IRON_BLOCK: " + text(bob));
        Block wheat = crop(world.getBlockAt(1, 64, 2), Material.WHEAT);
        Block outside = crop(world.getBlockAt(6, 64, 0), Material.CARROTS);
        grow(wheat);
        grow(outside);
        server.getScheduler().advance(1);
        print("4. harvest: WHEAT in the plot at age " + age(wheat) + ", CARROTS outside at age " + age(outside) + "; saved " + saved(alice));
        print("5. open: Bob's click cancelled " + click(bob, base).isCancelled() + ", Bob sees " + bob.getOpenInventory());
        click(alice, base);
        ItemStack[] contents = alice.getOpenInventory().getContents();
        print("   Alice sees " + items(contents));
        contents[0] = null;
        alice.getOpenInventory().setContents(contents);
        alice.closeInventory();
        print("6. close: Alice took the first stack; saved " + saved(alice));
        World restarted = start().getWorld("world");
        base = restarted.getBlockAt(0, 64, 0);
        base.setType(Material.IRON_BLOCK); // no world is saved
        click(alice, base);
        print("7. restart: Alice opens " + items(alice.getOpenInventory().getContents()));
        alice.closeInventory();
        print("8. break: Bob's break cancelled " + breakBlock(bob, base).isCancelled() + ", base " + base.getType());
        breakBlock(alice, base);
        print("   Alice's drops " + name(restarted.getDroppedItems().get(0)) + " " + items(restarted.getDroppedItems().toArray(new ItemStack[0])) + "; " + text(alice));
    }

    private static Server start() throws Exception {
        Server server = new Server(folder);
        server.createWorld("world");
        // The parent loader is this class's loader, so the plugin jar links against these stub
        // classes rather than a real server's.
        server.loadPlugin(new URLClassLoader(new URL[] {new File("target/BetterFarming-1.0.jar").toURI().toURL()}, Example.class.getClassLoader()));
        return server;
    }

    private static void print(String line) {
        System.out.println(line);
    }

    private static String text(Player player) throws Exception {
        return text("userdata/" + player.getUniqueId() + ".yml");
    }

    private static String text(String file) throws Exception {
        return Files.readString(new File(folder, "plugins/BetterFarming/" + file).toPath()).replace('\n', ' ');
    }

    // The plot inventory saved in the player's userdata
    private static String saved(Player player) throws Exception {
        return items(ItemStack.deserializeItemsFromBytes(Base64.getDecoder().decode(text(player).replaceAll(".*inventory: (\\S+).*", "$1"))));
    }

    private static String items(ItemStack[] items) {
        return Arrays.stream(items).filter(Objects::nonNull).map(item -> item.getAmount() + " " + item.getType()).toList().toString();
    }

    private static String name(ItemStack item) {
        return ((TextComponent) item.getItemMeta().displayName()).content();
    }

    // A crop one age short of ripe
    public static Block crop(Block block, Material type) {
        block.setType(type);
        Ageable ageable = (Ageable) block.getBlockData();
        ageable.setAge(ageable.getMaximumAge() - 1);
        return block;
    }

    public static int age(Block crop) {
        return ((Ageable) crop.getBlockData()).getAge();
    }

    public static <T extends Event> T call(T event) {
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    public static void join(Player player) {
        call(new PlayerJoinEvent(player));
    }

    public static void place(Player player, ItemStack item, Block block, Block against) {
        block.setType(item.getType());
        if (call(new BlockPlaceEvent(block, against, item, player)).isCancelled()) block.setType(Material.AIR);
    }

    // Called while the crop has its old age
    public static void grow(Block crop) {
        if (!call(new BlockGrowEvent(crop)).isCancelled()) ((Ageable) crop.getBlockData()).setAge(age(crop) + 1);
    }

    public static PlayerInteractEvent click(Player player, Block block) {
        return call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
    }

    public static BlockBreakEvent breakBlock(Player player, Block block) {
        BlockBreakEvent event = call(new BlockBreakEvent(block, player));
        if (!event.isCancelled()) {
            // Drops come from getDrops() with no tool or player, where Paper works them out from
            // the breaking player's tool.
            if (event.isDropItems()) block.getDrops().forEach(drop -> block.getWorld().dropItemNaturally(block.getLocation(), drop));
            block.setType(Material.AIR);
        }
        return event;
    }
}
