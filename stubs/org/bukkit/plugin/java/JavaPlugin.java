// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

    private PluginDescriptionFile description;
    private File dataFolder;
    private FileConfiguration config;
    private boolean enabled;

    public void init(PluginDescriptionFile description, File dataFolder) {
        this.description = description;
        this.dataFolder = dataFolder;
        reloadConfig();
    }

    public abstract void onEnable();

    public abstract void onDisable();

    public boolean isEnabled() { return enabled; }

    /**
     * Runs onEnable or onDisable on every call, even if the state is unchanged, unlike Bukkit.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            System.out.println("Enabling " + description.getName() + " v" + description.getVersion());
            onEnable();
        } else {
            onDisable();
        }
    }

    public Server getServer() { return Bukkit.getServer(); }

    public PluginDescriptionFile getDescription() { return description; }

    public Command getCommand(String name) {
        // Any top-level plugin.yml key counts, not only commands.
        return description.containsKey(name) ? getServer().getPluginCommand(name) : null;
    }

    public FileConfiguration getConfig() { return config; }

    public void reloadConfig() { config = new FileConfiguration(new File(dataFolder, "config.yml")); }

    public void saveConfig() { getConfig().save(); }
}
