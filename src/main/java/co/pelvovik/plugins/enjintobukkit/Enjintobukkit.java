/*
 * Every two minutes, an asynchronous Bukkit task downloads a JSON array of shop purchases from a
 * configured URL and adds each matching online player to the Vault permission group named after
 * the purchased item. onEnable builds the config with a default URL and looks up Vault's
 * Permission service. If no service is found, it disables the plugin; otherwise it schedules the
 * task. Each run rereads the URL from the shared config field, so the etb reload command affects
 * the next run. Gson maps the response onto ShoppingJson records.
 */
package co.pelvovik.plugins.enjintobukkit;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.Metrics;

public class Enjintobukkit extends JavaPlugin {

    private Logger log;
    private PluginDescriptionFile description;
    private String prefix;

    public FileConfiguration config;
    public String url;
    public PluginManager pm;
    public String json;
    private Permission permission;
    private long timedelay;
    private Server server;

    /**
     * The logger and prefix are only assigned in onEnable, so this must not be called before it.
     */
    public void log(String message) {
        log.info(prefix + message);
    }

    @Override
    public void onDisable() {
    }

    @Override
    public void onEnable() {
         try {
            Metrics metrics = new Metrics(this);
            metrics.start();
        } catch (IOException e) {
            // metrics are optional
        }
        
        server = Bukkit.getServer();
        log = Logger.getLogger("Minecraft");
        description = this.getDescription();
        prefix = "[" + description.getName() + "] ";
        pm = Bukkit.getPluginManager();
        this.getCommand("etb").setExecutor(new etb(this));
        //Setup Config
        config = getConfig();
        config.options().header("Enjin -> Bukkit Configuration");
        // addDefault with copyDefaults(true) writes the placeholder URL to the saved file only
        // when the key is absent, while set always overwrites the stored version with the plugin
        // description's version.
        config.addDefault("Enjintobukkit.settings.api.baseurl", "http://<your_site_here>/api/m-shopping-purchases/m/<module_id>");
        config.set("Enjintobukkit.settings.version", description.getVersion());
        config.options().copyDefaults(true);
        saveConfig(); //set Config if not done already
        setupPermissions();
        // Without a Vault Permission provider the group changes in upgradeUsers cannot run, so the
        // plugin disables itself and returns before scheduling the sync task.
        if (permission == null) {
            this.log.log(Level.SEVERE, "Error getting Vault: Vault is not installed!");
            this.pm.disablePlugin(this);
            return;
        }

        //startup scheduler
        this.server.getScheduler().scheduleAsyncRepeatingTask(this, new Runnable() {
            // The task is scheduled with a first delay of 60 ticks and a period of 2400 ticks,
            // which is 120 seconds at 20 ticks per second.
            @Override
            public void run() {
                Enjintobukkit.this.log("Running Enjin Syncing");
                try {
                    // A malformed URL is reported without a stack trace, other I/O errors are
                    // logged with their exception, and the task keeps repeating either way.
                    Enjintobukkit.this.upgradeUsers();
                } catch (MalformedURLException ex) {
                    Enjintobukkit.this.log.log(Level.SEVERE, "Config Error: URL Is Invalid!");
                } catch (IOException ex) {
                    Logger.getLogger(Enjintobukkit.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }, 1*60L , 20*60*2L); // Every 2 minutes
    }

    /**
     * Fills the permission field from the services manager; onEnable checks that field rather than
     * this return value.
     */
    private boolean setupPermissions() {
        RegisteredServiceProvider<Permission> permissionProvider = getServer().getServicesManager().getRegistration(Permission.class);
        if (permissionProvider != null) {
            permission = permissionProvider.getProvider();
        }
        return (permission != null);
    }

    /**
     * Joins the lines with no separator, so a body of two lines "[{" and "}]" becomes "[{}]"; an
     * empty body yields null instead of an empty string.
     */
    public static String getContentFromInputStream(InputStream inputStream) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
        String inputLine;
        String content = "";
        while ((inputLine = in.readLine()) != null) {
            content = content + inputLine;
        }
        in.close();
        return (!content.equals("")) ? content : null;
    }

    /**
     * Opens a new connection each call; if reading the response throws, the trace is printed and
     * the run ends without touching any player.
     */
    public void upgradeUsers() throws MalformedURLException, IOException {
        url = config.getString("Enjintobukkit.settings.api.baseurl");
        URL u = new URL(url);
        HttpURLConnection uc = (HttpURLConnection) u.openConnection();
        try {
            json = getContentFromInputStream(uc.getInputStream());
        } catch (IOException ex) {
            ex.printStackTrace();
            return;
        }

        Gson gson = new Gson();
        ShoppingJson[] output = gson.fromJson(json, ShoppingJson[].class);
        // Players not online under the exact name in custom_field are skipped, and the lowercased
        // item name is the group, so an item "VIP" adds the player to group "vip".
        for (ShoppingJson shopItem : output) {
            Player player = Bukkit.getPlayerExact(shopItem.custom_field);
            if (player != null) {
                // Checking membership first keeps a purchase seen again on a later run from being
                // added or logged twice.
                if (!permission.playerInGroup(player, shopItem.item_name.toLowerCase())) {
                    permission.playerAddGroup(player, shopItem.item_name.toLowerCase());
                    log("Player " + player.getPlayerListName() + " has been upgraded to " + shopItem.item_name.toLowerCase());
                }
            }
        }
        log("Syncing finished");

    }

    /**
     * Gson fills these fields by matching JSON keys to field names; upgradeUsers reads only
     * custom_field and item_name.
     */
    private class ShoppingJson {

        String item_id, item_name, custom_field, item_price, purchase_date, currency;
        User user;

        class User {

            String user_id, username;
        }
    }

}
