// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

/**
 * Stored as Java properties text rather than YAML, so keys are flat dotted strings.
 */
public class FileConfiguration extends Properties {

    private final File file;
    private String header;

    public FileConfiguration(File file) {
        super(new Properties());
        this.file = file;
        try (FileReader in = new FileReader(file)) {
            load(in);
        } catch (IOException e) {
            // no config.yml yet
        }
    }

    public FileConfiguration options() { return this; }

    public void header(String header) { this.header = header; }

    public void copyDefaults(boolean copy) {
        if (copy) {
            defaults.forEach(this::putIfAbsent);
        }
    }

    public void addDefault(String path, String value) { defaults.put(path, value); }

    /**
     * Takes only string values, where Bukkit accepts any object.
     */
    public void set(String path, String value) { put(path, value); }

    public String getString(String path) { return getProperty(path); }

    public void save() {
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            store(out, header);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
