// Stand-in for a Bukkit server: it loads the plugin named by plugin.yml and lets one player, or
// the console, type commands. Only the host's part, for trying the plugin here.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server{
	
	private final String version;
	
	
	public Server(String version){
		this.version = version;
	}
	
	
	public String getVersion(){
		return version;
	}
	
	
	// Reads plugin.yml from the classpath, creates its main class and enables it, with its data
	// folder <pluginsFolder>/<name>/.
	public JavaPlugin load(File pluginsFolder) throws Exception{
		PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(pluginsFolder, description.getName()));
		plugin.onEnable();
		return plugin;
	}
	
	
	// The console: args[0] is the server version. Lines are read from standard input until
	// "stop"; see the README.
	public static void main(String[] args) throws Exception{
		JavaPlugin plugin = new Server(args.length > 0 ? args[0] : "stand-in (MC: 1.14.4)").load(new File("plugins"));
		Player player = new Player();
		PlayerInventory hands = player.getInventory();
		CommandSender console = message -> System.out.println(message.replaceAll("\u00A7.", ""));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while((line = in.readLine()) != null && !line.trim().equals("stop")){
			String[] words = line.trim().split(" ");
			if(words[0].equals("hold")){
				hands.setItemInMainHand(new ItemStack(Material.valueOf(words[1].toUpperCase()), words.length > 2 ? Integer.parseInt(words[2]) : 1));
			}
			else if(words[0].equals("swap")){
				ItemStack main = hands.getItemInMainHand();
				hands.setItemInMainHand(hands.getItemInOffHand());
				hands.setItemInOffHand(main);
			}
			else if(words[0].equals("xp")){
				player.setLevel(Integer.parseInt(words[1]));
			}
			else if(words[0].equals("perm")){
				player.permissions.add(words[1]);
			}
			else if(words[0].equals("show")){
				System.out.println("main hand: " + hands.getItemInMainHand() + "\noffhand: " + hands.getItemInOffHand()
						+ "\nlevel " + player.getLevel());
			}
			else if(!line.trim().isEmpty()){
				// A command: the player's when it starts with a slash. The words after it, an
				// empty last one included, are its arguments.
				boolean tab = words[0].equals("tab");
				String typed = tab ? line.replaceFirst("^\\s*tab ", "") : line.trim();
				CommandSender sender = typed.startsWith("/") ? player : console;
				words = typed.replaceFirst("^/", "").split(" ", -1);
				PluginCommand command = plugin.getCommand(words[0]);
				String[] commandArgs = Arrays.copyOfRange(words, 1, words.length);
				if(command == null){
					System.out.println("Unknown command.");
				}
				else if(tab){
					System.out.println(command.tabComplete(sender, words[0], commandArgs));
				}
				else{
					command.execute(sender, words[0], commandArgs);
				}
				player.messages.forEach(console::sendMessage);
				player.messages.clear();
			}
		}
		plugin.onDisable();
	}
}
