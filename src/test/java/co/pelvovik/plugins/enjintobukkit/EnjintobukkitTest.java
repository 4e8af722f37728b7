/*
 * Boots the plugin in the stub server with Steve online and checks three behaviours: the periodic
 * sync reads purchases from a local HTTP server and puts Steve in the vip group, the plugin
 * disables itself without a permission provider, and etb reload makes the next sync read an
 * edited, malformed base URL.
 */
package co.pelvovik.plugins.enjintobukkit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.nio.file.Files;
import net.milkbowl.vault.permission.Permission;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Test;

public class EnjintobukkitTest {

    private final Server server = new Server();
    private final Permission permission = new Permission();
    private final Player steve = new Player("Steve");

    /**
     * A null vault leaves no service registration, so the server's getRegistration returns null.
     */
    private Enjintobukkit enable(Permission vault) throws Exception {
        server.players.put("Steve", steve);
        server.permission = vault;
        return (Enjintobukkit) server.getPluginManager().loadPlugin(new File("target"));
    }

    @Test(timeout = 10000)
    public void syncUpgradesOnlineBuyers() throws Exception {
        // Herobrine is not in the players map, so only Steve's purchase can reach an online
        // player.
        byte[] purchases = "[{item_name:Gold,custom_field:Herobrine},{item_name:VIP,custom_field:Steve}]".getBytes();
        // Port 0 lets the OS choose a free port, which is read back when the base URL is built.
        HttpServer shop = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        shop.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, purchases.length);
            exchange.getResponseBody().write(purchases);
            exchange.close();
        });
        shop.start();
        enable(permission).config.set("Enjintobukkit.settings.api.baseurl", "http://127.0.0.1:" + shop.getAddress().getPort());
        // Polls until the group is granted; the 10 second timeout fails the test otherwise.
        while (!permission.playerInGroup(steve, "vip")) {
            Thread.sleep(100);
        }
        shop.stop(0);
    }

    @Test
    public void withoutVaultPluginDisablesItself() throws Exception {
        assertFalse(enable(null).isEnabled());
    }

    @Test(expected = MalformedURLException.class)
    public void etbReloadsTheConfigThatTheSyncReads() throws Exception {
        File config = new File("target/Enjintobukkit/config.yml");
        config.delete();
        Enjintobukkit plugin = enable(permission);
        assertTrue(server.dispatchCommand(System.out::println, "etb version"));
        // Written as properties text, the format the stub configuration parses.
        Files.writeString(config.toPath(), "Enjintobukkit.settings.api.baseurl=not a url");
        assertTrue(server.dispatchCommand(steve, "etb reload"));
        assertFalse(server.dispatchCommand(steve, "etb what"));
        // Called directly so the exception reaches JUnit rather than the scheduler thread.
        plugin.upgradeUsers();
    }
}
