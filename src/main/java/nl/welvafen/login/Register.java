/*
 * Command executor for /register that sets a password for a player whose file has none yet. It
 * accepts either the password alone or the password followed by a matching confirmation. Players
 * who already have a password, and senders that are not players, get no reply from it.
 */
package nl.welvafen.login;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Register implements CommandExecutor {
	

	
	private Main plugin;
	
	public Register(Main plugin) {
	this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String commandlabel, String[] args) {
		if(commandlabel.equalsIgnoreCase("register")) {
			if(sender instanceof Player) {
				Player player = (Player) sender;
			if(!plugin.hasPassword(player)) {
				// With one argument the password is stored directly; '/register abc abc' stores
				// 'abc', while '/register abc abd' only asks the player to try again.
				if(args.length == 1) {
					plugin.setPassword(args[0], player);
					player.sendMessage(ChatColor.RED+"Your password has been set to "+args[0]);
				} else if(args.length == 2) {
					if(args[0].equals(args[1])) {
					plugin.setPassword(args[0], player);
					player.sendMessage(ChatColor.RED+"Your password has been set to "+args[0]);
					} else if(!args[0].equals(args[1])) {
						player.sendMessage(ChatColor.GREEN+"Your password and confirmation of that seem to be different, try again");
					}
					else player.sendMessage(ChatColor.RED+"Error, try again");
				}
				else player.sendMessage(ChatColor.RED+"You are giving wrong arguments, you can only use '/register <password>'");
			}
			}
		}
		return false;
	}
}
