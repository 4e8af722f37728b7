// Stand-in for a Bukkit server.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import net.milkbowl.vault.permission.Permission;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    public final Map<String, Player> players = new HashMap<>();
    public Permission permission;
    private final Map<String, Command> commands = new HashMap<>();

    public Server() { Bukkit.server = this; }

    /**
     * Returns a new manager on each call, where Bukkit keeps one.
     */
    public PluginManager getPluginManager() { return new PluginManager(); }

    /**
     * Returns the server itself, not a ServicesManager.
     */
    public Server getServicesManager() { return this; }

    public Server getScheduler() { return this; }

    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return permission == null ? null : new RegisteredServiceProvider<>(service.cast(permission));
    }

    /**
     * Returns no task id, unlike Bukkit; each call starts its own executor thread, at 50 ms per
     * tick.
     */
    public void scheduleAsyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, delay * 50, period * 50, TimeUnit.MILLISECONDS);
    }

    public Command getPluginCommand(String name) { return commands.computeIfAbsent(name, Command::new); }

    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        Command command = commands.get(words[0]);
        return command != null && sender != null
                && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public static void main(String[] players) throws Exception {
        Server server = new Server();
        server.permission = new Permission();
        Arrays.stream(players).forEach(name -> server.players.put(name, new Player(name)));
        server.getPluginManager().loadPlugin(new File("plugins"));
        Scanner in = new Scanner(System.in);
        while (in.hasNext()) {
            server.dispatchCommand(server.players.get(in.next()), in.nextLine());
        }
        System.exit(0);
    }
}
