/*
 * Plugin entry point that connects the command executors and listeners and owns the state they
 * share: an in-memory list of logged-in player names and one YAML file per player in a users
 * folder. Passwords and answers are stored Base64-encoded and decoded when read. Every getter
 * reloads the player's file from disk, and every setter loads the file, changes one key and saves
 * it, so file contents are never cached between calls. When the reloadlogin option is on,
 * onDisable writes a nowonline flag for each online player, and onEnable logs flagged players back
 * in and clears the flag.
 */
package nl.welvafen.login;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.external.biz.base64Coder.Base64Coder;

public class Main extends JavaPlugin {
	/**
	 * Holds the file built by the most recent createFileFor call; each call overwrites it.
	 */
	private File playerfile = null;
	Logger logger = Logger.getLogger("Minecraft");
	Base64Coder base;
	


	public void onEnable() {
		//Saves the config
		saveDefaultConfig();
		
		//Logs back in the players that were logged in before a reload
		if(getConfig().getBoolean("reloadlogin")) {
			// Only players online at enable time are checked, which covers a reload where players
			// stay connected.
			for(Player player : Bukkit.getOnlinePlayers()) {
			YamlConfiguration y = getYamlFor(player);
			if(y.getBoolean("nowonline")) {
			login(player);
			// Clearing and saving the flag stops a later enable from logging the same player in
			// again.
			y.set("nowonline", false);
			try {
				y.save(getFileFor(player));
			} catch (IOException e) {
				e.printStackTrace();
			}
			}
			}
		}
		
		// Commands
		getCommand("register").setExecutor(new Register(this));
		getCommand("login").setExecutor(new Login(this));
		getCommand("changepass").setExecutor(new PassChange(this));
		
		//Register the events
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new CommandPreventer(this), this);
		pm.registerEvents(new AntiLogin(this), this);
	}
	public void onDisable() {
		//Saves the config
		saveConfig();
		if(getConfig().getBoolean("reloadlogin")) {
			for(Player player : Bukkit.getOnlinePlayers()) {
			YamlConfiguration y = getYamlFor(player);
			// The flag copies the in-memory list, which does not survive the plugin being
			// disabled.
			if(isLoggedIn(player)) 
			y.set("nowonline", true);
			else y.set("nowonline", false);
		
			try {
				y.save(getFileFor(player));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		}
	}
	
	protected FileConfiguration thisconfig() {
		saveDefaultConfig();
		return getConfig();
	}
	

	
	protected File createFileFor(Player player) {
		// The path is relative to the server's working directory; mkdirs creates any missing
		// plugins, 'Login V2' and users folders.
		new File("plugins" + File.separator+"Login V2"+File.separator+"users").mkdirs();
    	playerfile = new File("plugins" + File.separator+"Login V2"+File.separator+"users"+File.separator+player.getName() +".yml");
    	try {
			// createNewFile creates an empty file only if none exists, so the existence check
			// below normally passes and the path is returned.
			playerfile.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
    	if(!playerfile.exists()){
    		try {
    			playerfile.createNewFile();
    			Logger.getLogger("Minecraft").info("Created login file for the player "+player.getName()+" in "+playerfile.getAbsolutePath());
				return playerfile;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
    	}else return playerfile;
	}
	private ArrayList<String> logged = new ArrayList<String>();
	
	protected String encode(String string) {
		return Base64Coder.encodeString(string);
	}
	protected String decode(String string) {
		// A null is passed straight back, so reading a missing key yields null rather than
		// reaching the decoder.
		if(string == null) return null;
		return Base64Coder.decodeString(string);
	}
	
	protected void setSecurityQuestion(Player player, String question) {
		YamlConfiguration y = getYamlFor(player);
		y.set("question", question);
		try {
			y.save(getFileFor(player));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	protected void setAnswer(Player player, String answer) {
		YamlConfiguration y = getYamlFor(player);
		y.set("answer", encode(answer));
		try {
			y.save(getFileFor(player));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	protected void setPassword(String password, Player player) {
		YamlConfiguration y = getYamlFor(player);
		y.set("password", encode(password));
		try {
			y.save(getFileFor(player));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	protected String getPassword(Player player) {
		// Yields null when the file has no password key.
		return decode(getYamlFor(player).getString("password"));
	}
	
	
	protected String getQuestion(Player player) {
		return decode(getYamlFor(player).getString("question"));
	}
	
	protected String getAnswer(Player player) {
		return decode(getYamlFor(player).getString("answer"));
	}
	
	protected File getFileFor(Player player) {
		return createFileFor(player);
	}
	
	/**
	 * A fresh configuration is loaded on each call; if loading fails, the stack trace is printed
	 * and an empty configuration is returned.
	 */
	protected YamlConfiguration getYamlFor(Player player) {
		File file = getFileFor(player);
		YamlConfiguration yaml = new YamlConfiguration();
			try {
				yaml.load(file);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return yaml;
	}
	
	protected boolean hasPassword(Player player) {
		YamlConfiguration y = getYamlFor(player);
		// Only checks that the key exists, not what its value is.
		if(y.contains("password")) return true;
		else return false;
	}
	
	protected void login(Player player) {
		// A name is added only if it is absent, so the list never holds duplicates.
		if(!logged.contains(player.getName())) 
		logged.add(player.getName());
	}
	
	protected ArrayList<String> getLoggedInPlayers() {
		// Returns the live list itself, so removals by callers such as the quit handler change
		// login state directly.
		return logged;
	}
	
	// Checks if the player is logged in
	protected boolean isLoggedIn(Player player) {
		if(logged.contains(player.getName())) return true;
		else return false;
	}
	
}
