// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor {
    DARK_GRAY;

    @Override
    public String toString() { return "\u00a78"; }
}
