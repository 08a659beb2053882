/*
 * Command executor for /login that checks that exactly one argument was given and compares it with
 * the player's stored password. On a match it sends a confirmation and writes a line to the server
 * log; otherwise it reports a wrong password.
 */
package nl.welvafen.login;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Login implements CommandExecutor {
	

	
	private Main plugin;
	
	public Login(Main plugin) {
	this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String commandlabel, String[] args) {
		if(commandlabel.equalsIgnoreCase("login")) {
			if(sender instanceof Player) {
				Player player = (Player) sender;
				// Zero arguments, or more than one, get the usage reminder instead.
				if(args.length==1) {
				String password = plugin.getPassword(player);
					if(password.equals(args[0])) {
					player.sendMessage(ChatColor.GREEN+"Succesfully logged in!");
					Logger.getLogger("Minecraft").info(player.getName()+" has logged in");	
					} else player.sendMessage("Wrong password");
				}else{ player.sendMessage(ChatColor.RED+"You are giving too much or too few arguments, '/login <your password>'");
				}
			} else sender.sendMessage(ChatColor.RED+"Only players can log in");
			
		}
	// In Bukkit, returning false makes the server send the command's usage text from the plugin
	// description after each call.
	return false;
	}
}
