/*
 * Handles breaking the configured plot base block. It searches the plot registry for a plot at
 * that exact block. A non-owner's break is cancelled. For the owner, the plot is deleted from
 * their file, the normal drop is replaced by a fresh tagged Plot item plus every stored item, and
 * the plot is removed from the registry.
 */
package org.norverix.betterFarming.listeners;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.norverix.betterFarming.BetterFarming;
import org.norverix.betterFarming.utils.Plot;
import org.norverix.betterFarming.utils.UserData;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class BlockBreakListener implements Listener {
    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();
        Block block = event.getBlock();
        // Material.getMaterial returns null for an unknown name, so then no block type matches and
        // the handler returns at once.
        String plotBase = BetterFarming.getInstance().getConfig().getString("plot_base");
        if (!block.getType().equals(Material.getMaterial(plotBase))) {
            return;
        }
        // User has broken some sort of plot base
        Location location = block.getLocation();
        Map<UUID, Plot> plots = Plot.getPlots();
        for (Map.Entry<UUID, Plot> entry : plots.entrySet()) {
            Plot plot = entry.getValue();
            // Plots store their location as a string, so it is converted back before being
            // compared with the exact block location.
            if (Plot.stringToLoc(plot.getLocation()).equals(location)) {
                if(!plot.getPlotOwnerUUID().equals(uuid)){
                    event.setCancelled(true);
                    return;
                }
                // The breaker's UUID is safe to use here because the owner check above has already
                // passed.
                UserData userDataFile = BetterFarming.getUserDataFile(uuid + ".yml");
                ConfigurationSection plotsSection = userDataFile.getConfigurationSection("plots");
                // Setting the key to null removes that plot's whole section, and save writes the
                // change to disk.
                plotsSection.set(plot.getPlotUUID().toString(), null);
                userDataFile.save();

                // Suppresses the block's normal drop so that only the tagged item below is
                // dropped.
                event.setDropItems(false);

                // Built the same way as the recipe result in onEnable, including the plot_tag key,
                // so it can be placed again to create a new plot.
                ItemStack item = new ItemStack(Material.IRON_BLOCK);
                ItemMeta itemMeta = item.getItemMeta();

                // Setting names/lore
                itemMeta.displayName(Component.text("Plot").color(TextColor.color(0x018C00)).decoration(TextDecoration.ITALIC, false).decorate(TextDecoration.BOLD));

                itemMeta.getPersistentDataContainer().set(new NamespacedKey(BetterFarming.getInstance(), "plot_tag"), PersistentDataType.INTEGER, 1);
                itemMeta.lore(List.of(Component.text("Place down to "), Component.text("create a 3 radius plot.")));
                item.setItemMeta(itemMeta);

                // The 0.5 offsets drop the item from the centre of the broken block.
                block.getWorld().dropItemNaturally(block.getLocation().add(0.5, 0.5, 0.5), item);
                // Null slots are skipped, and every stored stack is dropped at the base's
                // location.
                for (ItemStack content : plot.getPlotInventory().getContents()) {
                    if (content != null) block.getWorld().dropItemNaturally(location, content);
                }
                // The return right after this ends the loop as soon as the registry has changed.
                Plot.removePlot(plot.getPlotUUID());
                return;
            }
        }
    }

}
