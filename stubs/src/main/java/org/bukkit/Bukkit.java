// Stand-in for the Bukkit API's Bukkit: the online players and the plugin manager of ConsoleServer.
package org.bukkit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	static final Map<String, Player> players = new LinkedHashMap<String, Player>();
	static PluginManager pluginManager = new PluginManager();

	public static Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}
}
