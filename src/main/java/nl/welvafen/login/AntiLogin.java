/*
 * Blocks the actions of players whose names are not in the plugin's logged-in list. Moves are
 * undone by teleporting the player back to where the move started, and interactions, inventory
 * clicks and item drops are cancelled. Each blocked action sends a reminder that depends on
 * whether the player's file already holds a password: the login hint if it does, the register hint
 * if it does not. Quitting removes the player's name from the shared list, so a player who rejoins
 * must log in again.
 */
package nl.welvafen.login;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class AntiLogin implements Listener {
	
	private Main plugin;
	
	public AntiLogin(Main plugin) {
	this.plugin = plugin;
	}
	/**
	 * Sent to players whose file already has a password entry; the register text below goes to
	 * players without one.
	 */
	String login = ChatColor.RED + "You need to log in first using '/login <password>'";
	String register = ChatColor.RED + "You need to register first, use '/register <password>', your password will not be readable to admins!";
	
	//This class is for all events
	@EventHandler(priority = EventPriority.HIGH)
	public void onMove(PlayerMoveEvent event) {
		if(!plugin.isLoggedIn( event.getPlayer())) {
			// Teleporting back to the start location undoes the step. The reminder is sent on
			// every move event, so a player who keeps moving gets it over and over.
			event.getPlayer().teleport(event.getFrom());
			if(plugin.hasPassword(event.getPlayer())) {
			event.getPlayer().sendMessage(login);	
		}else{event.getPlayer().sendMessage(register);
			}
		}
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onInteract(PlayerInteractEvent event) {
		if(!plugin.isLoggedIn( event.getPlayer())) {
			event.setCancelled(true);
			if(plugin.hasPassword(event.getPlayer())) {
			event.getPlayer().sendMessage(login);	
			}else{event.getPlayer().sendMessage(register);
			}
		}
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onInventoryClick(InventoryClickEvent event) {
		// Only clicks made by players are checked; clicks by other entities pass through
		// unchanged.
		if(event.getWhoClicked() instanceof Player) {
		Player player = (Player) event.getWhoClicked();
		if(!plugin.isLoggedIn( player)) {
			event.setCancelled(true);
			if(plugin.hasPassword(player)) {
			player.sendMessage(login);	
			}else{player.sendMessage(register);
		}
	}
	}
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onDropItem(PlayerDropItemEvent event) {
		if(!plugin.isLoggedIn( event.getPlayer())) {
			event.setCancelled(true);
			if(plugin.hasPassword(event.getPlayer())) {
			event.getPlayer().sendMessage(login);	
			}else{event.getPlayer().sendMessage(register);
		}
	}
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onQuit(PlayerQuitEvent event) {
		// Removal is by name from the list the plugin owns; removing a name that is not there
		// leaves the list as it was.
		plugin.getLoggedInPlayers().remove(event.getPlayer().getName());
	}
}
