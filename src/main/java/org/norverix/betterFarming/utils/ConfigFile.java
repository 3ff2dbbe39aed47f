/*
 * Binds a YAML configuration to one file in the plugin's data folder. Construction loads it, first
 * copying the bundled default when the file is absent; save writes the current values and then
 * re-reads them. Errors are printed rather than thrown, so a failed load leaves the configuration
 * empty.
 */
package org.norverix.betterFarming.utils;

import java.io.File;
import java.io.IOException;

import org.norverix.betterFarming.BetterFarming;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.jetbrains.annotations.NotNull;

public class ConfigFile extends YamlConfiguration {
    protected final BetterFarming plugin;
    protected File file;

    public ConfigFile(BetterFarming plugin, String filename) {
        // Set before createOrLoadConfig runs, because subclass overrides called from here read
        // plugin.
        this.plugin = plugin;

        try {
            this.createOrLoadConfig(filename);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }

    public void createOrLoadConfig(String filename) throws IOException, InvalidConfigurationException {
        this.file = new File(plugin.getDataFolder(), filename);
        if (!file.exists()) {
            // copies the bundled default file into the data folder
            plugin.saveResource(filename, false);
        }

        this.load(file);
    }

    public void save() {
        try {
            this.save(file);
            this.reload();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void reload() {
        try {
            this.load(file);
        } catch (InvalidConfigurationException e) {
            e.printStackTrace();
        } catch (IOException ignored) {
            // An unreadable or deleted file is recreated through the overridable
            // createOrLoadConfig, using only the stored file name.
            try {
                this.createOrLoadConfig(file.getName());
            } catch (IOException | InvalidConfigurationException e) {
                e.printStackTrace();
            }
        }
    }

    public @NotNull String getName() {
        return file.getName();
    }
}
