/*
 * Handles right-clicks on iron blocks. If the clicked block is a registered plot's base, the
 * normal interaction is cancelled for everyone. For the owner, the plot's inventory is opened and
 * InventoryBase records which plot that player has open.
 */
package org.norverix.betterFarming.listeners;

import java.util.Map;
import java.util.UUID;

import org.norverix.betterFarming.BetterFarming;
import org.norverix.betterFarming.inventories.InventoryBase;
import org.norverix.betterFarming.utils.Plot;
import org.norverix.betterFarming.utils.UserData;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class InteractListener implements Listener {
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event){
        if(!(event.getAction().equals(Action.RIGHT_CLICK_BLOCK))){
            return;
        }
        // getClickedBlock is not null for RIGHT_CLICK_BLOCK, because that action always involves a
        // block.
        if(!(event.getClickedBlock().getType().equals(Material.IRON_BLOCK))){
            return;
        }
        Block block = event.getClickedBlock();
        Player player = event.getPlayer();
        UUID playerUUID = player.getUniqueId();
        Location location = block.getLocation();
        UserData userDataFile = BetterFarming.getUserDataFile(playerUUID + ".yml");
        //noinspection DataFlowIssue
        if(userDataFile.getConfigurationSection("plots") != null){
            userDataFile.getConfigurationSection("plots").getKeys(false);
        }
        Map<UUID, Plot> activePlots = Plot.getPlots();
        for(Map.Entry<UUID, Plot> entry : activePlots.entrySet()){
            Plot plot = entry.getValue();
            if(Plot.stringToLoc(plot.getLocation()).equals(location)){
                // Cancelled before the owner check, so a non-owner's click does nothing at all.
                event.setCancelled(true);
                if(!plot.getPlotOwnerUUID().equals(playerUUID)){
                    return;
                }
                player.openInventory(plot.getPlotInventory());
                // The plot UUID is stored as a string, replacing any plot previously recorded for
                // this player.
                InventoryBase.addOpenInventory(playerUUID, plot.getPlotUUID().toString());
            }
        }
    }
}
