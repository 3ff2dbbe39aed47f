// Stand-in for Paper's YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends ConfigurationSection {
    private ConfigurationSection defaults;

    public YamlConfiguration() {
        super(new LinkedHashMap<>());
    }

    public void load(File file) throws IOException, InvalidConfigurationException {
        try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            load(reader);
        }
    }

    // Malformed YAML leaves the content as it was
    public void load(Reader reader) throws InvalidConfigurationException {
        try {
            Map<String, Object> values = new Yaml().load(reader);
            map.clear();
            if (values != null) map.putAll(values);
        } catch (YAMLException | ClassCastException e) {
            throw new InvalidConfigurationException(e);
        }
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Unlike Paper's save, this makes no missing parent folders first.
        Files.writeString(file.toPath(), new Yaml(options).dump(map));
    }

    public void setDefaults(ConfigurationSection defaults) {
        this.defaults = defaults;
    }

    public Options options() {
        return new Options();
    }

    public class Options {
        /**
         * Copies missing top-level defaults at once and stores no flag. Paper only sets an option
         * that later lookups and saving honour.
         */
        public Options copyDefaults(boolean value) {
            if (value && defaults != null) {
                for (String key : defaults.getKeys(false)) {
                    if (get(key) == null) set(key, defaults.get(key));
                }
            }
            return this;
        }
    }
}
