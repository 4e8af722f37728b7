/*
 * Handles /etb: no arguments prints help, "version" shows the version stored in config, and
 * "reload" rereads the config file from disk.
 */
package co.pelvovik.plugins.enjintobukkit;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class etb implements CommandExecutor {

    private Enjintobukkit plugin;

    public etb(Enjintobukkit plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String labels, String[] args) {
        if (cmd.getName().equalsIgnoreCase("etb")) {
            if (args.length == 0) {
                sender.sendMessage(ChatColor.DARK_GRAY + "EnjinToBukkit");
                sender.sendMessage(ChatColor.DARK_GRAY + "/etb version - Gets the version number");
                sender.sendMessage(ChatColor.DARK_GRAY + "/etb reload - Reloads the config");
                return true;
            } else if (args.length == 1) {
                if (args[0].equalsIgnoreCase("version")) {
                    sender.sendMessage(ChatColor.DARK_GRAY + plugin.config.getString("Enjintobukkit.settings.version"));
                    return true;
                } else if (args[0].equalsIgnoreCase("reload")) {
                    // reloadConfig replaces the plugin's config object, so the shared field is
                    // reassigned; otherwise version and the sync URL would still come from the old
                    // object.
                    this.plugin.reloadConfig();
                    plugin.config = plugin.getConfig();
                    sender.sendMessage(ChatColor.DARK_GRAY + "Config Reladed!");
                    return true;
                } else {
                    sender.sendMessage(ChatColor.DARK_GRAY + "Unknown Param!");
                }
            }
        }
        // Returning false for an unknown parameter or more than one argument lets Bukkit show the
        // command's usage.
        return false;
    }
}
