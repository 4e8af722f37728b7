// Stand-in for org.bukkit.Bukkit.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Bukkit {

    static Server server;

    public static Server getServer() { return server; }

    public static PluginManager getPluginManager() { return server.getPluginManager(); }

    /**
     * Case-sensitive here, unlike Bukkit's case-insensitive lookup.
     */
    public static Player getPlayerExact(String name) { return server.players.get(name); }
}
