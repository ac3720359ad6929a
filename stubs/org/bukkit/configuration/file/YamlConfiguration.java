// Stand-in for the server API's org.bukkit.configuration.file.YamlConfiguration: parses a YAML
// file with SnakeYAML; a file that cannot be read or parsed is logged and reads as empty.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

    private YamlConfiguration(Map<String, Object> values) {
        super(values);
    }

    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            Object root = new Yaml().load(reader);
            if (root instanceof Map<?, ?> map) {
                return new YamlConfiguration(withTextKeys(map));
            }
        } catch (IOException | YAMLException e) {
            Logger.getLogger(YamlConfiguration.class.getName()).log(Level.SEVERE, "Cannot load " + file, e);
        }
        return new YamlConfiguration(new LinkedHashMap<>());
    }

    /** YAML keys may be numbers or booleans; the paths that read them are text. */
    private static Map<String, Object> withTextKeys(Map<?, ?> map) {
        Map<String, Object> values = new LinkedHashMap<>();
        map.forEach((key, value) -> values.put(String.valueOf(key),
                value instanceof Map<?, ?> section ? withTextKeys(section) : value));
        return values;
    }
}
