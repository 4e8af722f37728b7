// Stand-in for Bukkit's PluginManager.
package org.bukkit.plugin;

import java.io.File;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    /**
     * Takes the plugins folder, not a jar, and also enables the plugin, unlike Bukkit.
     */
    public JavaPlugin loadPlugin(File pluginsFolder) throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile();
        description.load(getClass().getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getProperty("main")).getConstructor().newInstance();
        plugin.init(description, new File(pluginsFolder, description.getName()));
        plugin.setEnabled(true);
        return plugin;
    }

    public void disablePlugin(JavaPlugin plugin) { plugin.setEnabled(false); }
}
