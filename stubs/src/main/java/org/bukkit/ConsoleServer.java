// Stand-in for a Minecraft server: loads the plugin that plugin.yml names and drives it with lines typed at its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {
	static PrintStream out;
	static Map<String, Object> description;
	static Map<String, Command> commands;
	static JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		out = new PrintStream(System.out, true, "UTF-8");
		Bukkit.players.clear();
		description = new Yaml().load(ConsoleServer.class.getResourceAsStream("/plugin.yml"));
		enable();
		CommandSender console = message -> out.println("CONSOLE: " + message);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null && !(line = line.trim()).equals("stop")) {
			if (line.equals("reload")) {
				plugin.onDisable();
				enable();
			} else if (line.startsWith("/")) {
				dispatch(console, line);
			} else if (!line.isEmpty()) {
				String[] words = line.split(" +", 2);
				ConsolePlayer player = (ConsolePlayer) Bukkit.players.get(words[0]);
				if (player == null) Bukkit.players.put(words[0], player = new ConsolePlayer(words[0]));
				act(player, words.length > 1 ? words[1] : "");
			}
		}
		plugin.onDisable();
	}

	// Creates the plugin's main class anew, with its commands, and enables it; listeners of an earlier one are dropped
	@SuppressWarnings("unchecked")
	static void enable() throws Exception {
		Bukkit.pluginManager = new PluginManager();
		commands = new LinkedHashMap<String, Command>();
		for (String name : ((Map<String, Object>) description.get("commands")).keySet()) commands.put(name, new Command(name));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File("plugins", (String) description.get("name")), commands);
		plugin.onEnable();
	}

	static void act(ConsolePlayer player, String action) {
		if (action.startsWith("/")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, action);
			Bukkit.pluginManager.callEvent(event);
			if (!event.isCancelled()) dispatch(player, action);
		} else if (action.equals("move")) {
			Location from = player.location;
			player.location = new Location(from.x + 1, from.y, from.z);
			// A cancelled move is not undone here, unlike Bukkit, where cancelling PlayerMoveEvent
			// puts the player back at the from location; only a handler's teleport moves the
			// player back.
			Bukkit.pluginManager.callEvent(new PlayerMoveEvent(player, from));
			out.println(player.name + " is at " + player.location);
		} else if (action.equals("interact")) {
			call(new PlayerInteractEvent(player), player.name + " interacted");
		} else if (action.equals("drop")) {
			call(new PlayerDropItemEvent(player), player.name + " dropped an item");
		} else if (action.equals("click")) {
			call(new InventoryClickEvent(player), player.name + " clicked in the inventory");
		} else if (action.equals("quit")) {
			quit(player);
		} else {
			out.println("Unknown action: " + action + " (/<command>, move, interact, drop, click or quit)");
		}
	}

	// Runs the event, then prints what the player did unless a handler cancelled it
	static void call(Cancellable event, String done) {
		Bukkit.pluginManager.callEvent(event);
		if (!event.isCancelled()) out.println(done);
	}

	static void quit(ConsolePlayer player) {
		Bukkit.players.remove(player.name);
		Bukkit.pluginManager.callEvent(new PlayerQuitEvent(player));
	}

	static void dispatch(CommandSender sender, String message) {
		String[] words = message.substring(1).trim().split(" +");
		Command command = commands.get(words[0]);
		// The boolean from execute is dropped, unlike Bukkit, which shows the command's usage from
		// plugin.yml when the executor returns false.
		if (command == null) sender.sendMessage("Unknown command: " + words[0]);
		else command.execute(sender, Arrays.copyOfRange(words, 1, words.length));
	}

	static class ConsolePlayer implements Player {
		final String name;
		Location location = new Location(0, 64, 0);

		ConsolePlayer(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void sendMessage(String message) {
			out.println(name + ": " + message);
		}

		public void kickPlayer(String message) {
			out.println(name + " was kicked: " + message);
			quit(this);
		}

		public boolean teleport(Location location) {
			this.location = location;
			return true;
		}
	}
}
