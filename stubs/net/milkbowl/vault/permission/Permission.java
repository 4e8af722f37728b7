// Stand-in for Vault's Permission.
package net.milkbowl.vault.permission;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.bukkit.entity.Player;

public class Permission {

    /**
     * Groups live only in this set, never in a permissions plugin.
     */
    private final Set<List<Object>> memberships = ConcurrentHashMap.newKeySet();

    public boolean playerInGroup(Player player, String group) { return memberships.contains(List.of(player, group)); }

    public boolean playerAddGroup(Player player, String group) { return memberships.add(List.of(player, group)); }
}
