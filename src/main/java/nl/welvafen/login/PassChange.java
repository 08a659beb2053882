/*
 * Command executor for /changepass that takes the current and the new password, replaces the
 * stored one when the first argument matches, and echoes back the stored value. Senders that are
 * not players and give two arguments get no reply.
 */
package nl.welvafen.login;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PassChange implements CommandExecutor{
	private Main plugin;
	
	public PassChange(Main plugin) {
	this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String commandlabel, String[] args) {
		if(commandlabel.equalsIgnoreCase("changepass")) {
			if(args.length==2) {
			String current = args[0];
			String next = args[1];
			if(sender instanceof Player) {
			Player player = (Player) sender;	
				// Compares against the decoded stored password; getPassword reads the file again
				// afterwards, so the echoed value is the one that was saved.
				if(current.equals(plugin.getPassword(player))) {
				plugin.setPassword(next, player);
				player.sendMessage(ChatColor.GREEN+"Your password has been succesfully changed to "+plugin.getPassword(player));
				}else player.sendMessage(ChatColor.RED+"Incorrect password as argument: "+current);
			}
			}else sender.sendMessage(ChatColor.RED+"Incorrect args");
		}
		return false;
	}
}
