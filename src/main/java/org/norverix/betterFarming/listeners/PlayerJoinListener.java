/*
 * On join, gives the player a userdata file named after their UUID unless BetterFarming already
 * has one registered. A new file gets an empty plots section and is saved before it is registered.
 */
package org.norverix.betterFarming.listeners;

import java.util.UUID;

import org.norverix.betterFarming.BetterFarming;
import org.norverix.betterFarming.utils.UserData;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        UUID uuid = event.getPlayer().getUniqueId();
        if (BetterFarming.getUserDataFile(uuid + ".yml") != null) {
            return;
        }
        // First join: a userdata file with no plots yet
        UserData userDataFile = new UserData(BetterFarming.getInstance(), uuid + ".yml");
        userDataFile.createSection("plots");
        userDataFile.save();
        // Once the file is registered, later joins take the early return.
        BetterFarming.addUserDataFile(userDataFile);
    }
}
