// Stand-in for Bukkit's PluginDescriptionFile.
package org.bukkit.plugin;

import java.util.Properties;

/**
 * Parses properties syntax, not YAML.
 */
public class PluginDescriptionFile extends Properties {

    public String getName() { return getProperty("name"); }

    public String getVersion() { return getProperty("version"); }
}
