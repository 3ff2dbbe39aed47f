/*
 * Keeps per-player configuration files in a userdata subfolder of the plugin data folder. When a
 * file is missing, it creates an empty one instead of copying a bundled default.
 */
package org.norverix.betterFarming.utils;

import java.io.File;
import java.io.IOException;

import org.norverix.betterFarming.BetterFarming;
import org.bukkit.configuration.InvalidConfigurationException;

public class UserData extends ConfigFile {
    public UserData(BetterFarming plugin, String filename) {
        super(plugin, filename);
    }

    @Override
    public void createOrLoadConfig(String filename) throws IOException, InvalidConfigurationException {
        // This override also runs from the ConfigFile constructor and from reload, so the folder
        // is created on first use.
        File userdataFolder = new File(plugin.getDataFolder(), "userdata");
        if (!userdataFolder.exists()) userdataFolder.mkdirs();
        this.file = new File(userdataFolder, filename);
        if (!file.exists()) {
            file.createNewFile();
        }
        this.load(file);
    }
}
