/*
 * Inspects every command before it is dispatched and handles /login, /register and /changepass
 * itself. It cancels the /login and /changepass events, so their registered executors never
 * receive them. Wrong login passwords are counted per player name in a map. A correct password
 * clears the count, and when the attempts option is on, reaching the configured maximum kicks the
 * player and resets the count. Any other command from a player who is not logged in is cancelled.
 */
package nl.welvafen.login;

import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandPreventer implements Listener {
	
	private Main plugin;
	
	public CommandPreventer(Main plugin) {
	this.plugin = plugin;
	}

	/**
	 * Consecutive wrong /login passwords keyed by player name; an entry exists from the first
	 * failure until a successful login or a kick.
	 */
	public HashMap<String, Integer> wrong = new HashMap<String, Integer>();
	
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onCommand(PlayerCommandPreprocessEvent event) {
		Player player = event.getPlayer();
		String cmd = event.getMessage();
		
		// Cancels commands if the player is not logged in
		if(cmd.split(" ")[0].equals("/login")) {
			event.setCancelled(true);
			if(!plugin.isLoggedIn(player)) {
					// Every '/login ' substring is removed, so '/login abc' compares 'abc', while
					// a bare '/login' is left unchanged and compared as is.
					if (cmd.replace("/login ", "").equals(plugin.getPassword(player))) {
					plugin.login(player);
					wrong.remove(player.getName());
					Logger.getLogger("Minecraft").info("Logged in "+player.getName());
					player.sendMessage(ChatColor.GREEN+"You succesfully logged in!");
					}else{
					if(wrong.containsKey(player.getName())) wrong.put(player.getName(), wrong.get(player.getName())+1);
					else wrong.put(player.getName(), 1);
						if(plugin.getConfig().getBoolean("attempts")) {
						player.sendMessage(ChatColor.RED+"You have entered the incorrent password "+ wrong.get(player.getName())+"/"+plugin.getConfig().getInt("attemptsmax") +" times");
							// With attemptsmax set to 3, the third wrong entry brings the count to
							// 3 and triggers the kick.
							if(wrong.get(player.getName())>=plugin.getConfig().getInt("attemptsmax")) {
							player.kickPlayer("Entered the wrong password "+ wrong.get(player.getName())+ " times");
							wrong.remove(player.getName());
							Logger.getLogger("Minecraft").info("Kicked "+player.getName()+", too much login attempts");
							}
						} else {
							player.sendMessage(ChatColor.RED+"You have entered the incorrect password");
						}
			}
		}else{
			player.sendMessage(ChatColor.RED+"You are already logged in");
			}
		}else 

		if(cmd.split(" ")[0].equals("/register")) {
			if(!plugin.hasPassword(player)) {
			// Unlike /login, this event is cancelled only when registration succeeds; if a
			// password already exists, the command goes on to its executor.
			plugin.setPassword(cmd.replace("/register ", ""), event.getPlayer());
			// Cancels a register command
			event.setCancelled(true);
			event.getPlayer().sendMessage(ChatColor.RED+"You have registered succesfully, your password is "+ plugin.getPassword(event.getPlayer()));
			}else{
				player.sendMessage(ChatColor.RED+"You already have a password, please use '/changepass' when logged in");
			}
		} else if(cmd.split(" ")[0].equals("/changepass")) {
			event.setCancelled(true);
			if(plugin.isLoggedIn(player)) {
				cmd = cmd.replace("/changepass", "");
				// For '/changepass old new', removing the command leaves ' old new'. The prefix
				// check needs the old password with a space on each side. The substring then drops
				// ' old' (password length plus one), leaving ' new', and removing every space
				// stores 'new'.
				if(cmd.startsWith(" "+plugin.getPassword(player)+" ")) {
					cmd = cmd.substring(plugin.getPassword(player).length()+1);
					cmd = cmd.replaceAll(" ", "");
					plugin.setPassword(cmd, player);
					player.sendMessage(ChatColor.GREEN+"Your password has changed to "+cmd);
				}else player.sendMessage(ChatColor.RED+"Incorrect password as argument");
			}else{
				player.sendMessage(ChatColor.RED+"You need to be logged in for this");
			}
		}else if(!plugin.isLoggedIn( event.getPlayer())) {
			event.setCancelled(true);
			event.getPlayer().sendMessage(ChatColor.RED+"You need to log in before you can use commands");
		}
	}
}
