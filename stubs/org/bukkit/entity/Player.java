// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public record Player(String name) implements CommandSender {

    public String getPlayerListName() { return name; }

    /**
     * Prints to standard output, not chat.
     */
    @Override
    public void sendMessage(String message) { System.out.println("[to " + name + "] " + message); }
}
