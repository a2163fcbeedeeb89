// Stand-in for the Bukkit API: the base of a plugin, set up by the stand-in server before it is
// enabled.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin{
	
	private Server server;
	private PluginDescriptionFile description;
	private File configFile;
	private FileConfiguration config;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	
	
	public void init(Server server, PluginDescriptionFile description, File dataFolder){
		this.server = server;
		this.description = description;
		this.configFile = new File(dataFolder, "config.yml");
		for(Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()){
			commands.put(command.getKey(), new PluginCommand(String.valueOf(command.getValue().get("usage"))));
		}
	}
	
	
	public void onEnable(){
	}
	
	
	public void onDisable(){
	}
	
	
	public PluginDescriptionFile getDescription(){
		return description;
	}
	
	
	public Server getServer(){
		return server;
	}
	
	
	public PluginCommand getCommand(String name){
		// Looked up exactly as given; Bukkit lower-cases the name before looking it up.
		return commands.get(name);
	}
	
	
	// Read once: config.yml in the data folder over the defaults in the plugin jar.
	public FileConfiguration getConfig(){
		if(config == null){
			try{
				config = new FileConfiguration(configFile.exists() ? load(Files.newInputStream(configFile.toPath())) : null, load(jarConfig()));
			}
			catch(IOException e){
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}
	
	
	public void saveDefaultConfig(){
		if(!configFile.exists()){
			configFile.getParentFile().mkdirs();
			try(InputStream in = jarConfig()){
				Files.copy(in, configFile.toPath());
			}
			catch(IOException e){
				throw new UncheckedIOException(e);
			}
		}
	}
	
	
	public void saveConfig(){
		try{
			// A failed save throws here as UncheckedIOException; Bukkit logs the error and carries
			// on.
			getConfig().save(configFile);
		}
		catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}
	
	
	private InputStream jarConfig(){
		return getClass().getClassLoader().getResourceAsStream("config.yml");
	}
	
	
	private static Map<String, Object> load(InputStream in) throws IOException{
		try(InputStream stream = in){
			return new Yaml().load(stream);
		}
	}
}
