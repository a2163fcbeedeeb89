// Stand-in for the Bukkit API: a plugin's config.yml, falling back to the defaults from the
// plugin jar. It stands for its own options too.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration{
	
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;
	
	
	public FileConfiguration(Map<String, Object> values, Map<String, Object> defaults){
		this.values = values == null ? new LinkedHashMap<String, Object>() : values;
		this.defaults = defaults;
	}
	
	
	public FileConfiguration options(){
		return this;
	}
	
	
	// Copies the default keys that the config lacks, so the next save writes them.
	public FileConfiguration copyDefaults(boolean copy){
		if(copy){
			for(String key : defaults.keySet()){
				values.putIfAbsent(key, defaults.get(key));
			}
		}
		return this;
	}
	
	
	public Object get(String key){
		return values.containsKey(key) ? values.get(key) : defaults.get(key);
	}
	
	
	public int getInt(String key){
		Object value = get(key);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
	
	
	public boolean getBoolean(String key){
		return Boolean.TRUE.equals(get(key));
	}
	
	
	public void save(File file) throws IOException{
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer out = new FileWriter(file)){
			new Yaml(options).dump(values, out);
		}
	}
}
