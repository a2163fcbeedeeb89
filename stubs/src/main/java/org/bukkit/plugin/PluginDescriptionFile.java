// Stand-in for the Bukkit API: plugin.yml as read by the stand-in server.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile{
	
	private final Map<String, Object> yaml;
	
	
	/**
	 * Missing name or main give null here; Bukkit rejects such plugin.yml.
	 */
	public PluginDescriptionFile(InputStream in){
		yaml = new Yaml().load(in);
	}
	
	
	public String getName(){
		return (String) yaml.get("name");
	}
	
	
	public String getVersion(){
		return String.valueOf(yaml.get("version"));
	}
	
	
	public String getMain(){
		return (String) yaml.get("main");
	}
	
	
	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands(){
		return (Map<String, Map<String, Object>>) yaml.get("commands");
	}
}
