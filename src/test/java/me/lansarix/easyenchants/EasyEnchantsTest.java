/*
 * Loads the plugin through the stub Server into a temporary plugins folder and checks what
 * enabling leaves behind. It expects a config.yml equal to the jar defaults, or an existing one
 * topped up with the keys it lacks. It also expects a name-to-enchantment table with its inverse,
 * and the enable and disable log lines. The version string given to the server decides the table:
 * 1.14.4 gives 34 entries and 1.12.2 only 30.
 */
package me.lansarix.easyenchants;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/**
 * Start and stop, as the stand-in server loads the plugin.
 */
class EasyEnchantsTest{
	
	/**
	 * JUnit injects a new directory for each test, so every test starts with no config.yml unless
	 * it writes one.
	 */
	@TempDir
	File plugins;
	
	
	/**
	 * Parsing to a map compares configs by keys and values, so layout, ordering and comments in
	 * the files do not matter.
	 */
	private Map<String, Object> yaml(InputStream in){
		return new Yaml().load(in);
	}
	
	
	@Test
	void startWritesConfigBuildsTableAndLogs() throws Exception{
		List<String> log = new ArrayList<String>();
		// The test expects the plugin's enable and disable messages on the logger named Minecraft,
		// so this handler records them in order for the check at the end.
		Logger.getLogger("Minecraft").addHandler(new Handler(){
			public void publish(LogRecord record){
				log.add(record.getMessage());
			}
			public void flush(){
			}
			public void close(){
			}
		});
		// The "MC: 1.14.4" part of the version is what the 34-entry table below is expected for.
		EasyEnchants plugin = (EasyEnchants) new Server("git (MC: 1.14.4)").load(plugins);
		plugin.onDisable();
		
		Map<String, Object> written = yaml(new FileInputStream(new File(plugins, "EasyEnchants/config.yml")));
		// Enabling with no config.yml present must leave one equal, key for key, to the config.yml
		// on the classpath.
		assertEquals(yaml(getClass().getResourceAsStream("/config.yml")), written);
		assertEquals(34, plugin.getEnchants().size());
		assertEquals(Enchantment.RIPTIDE, plugin.getEnchants().get("riptide"));
		// Each key must map back to itself through getEnchantName; together with both sizes being
		// 34, no two names share an enchantment.
		for(Map.Entry<String, Enchantment> e : plugin.getEnchants().entrySet()){
			assertEquals(e.getKey(), plugin.getEnchantName().get(e.getValue()));
		}
		assertEquals(34, plugin.getEnchantName().size());
		assertEquals("[EasyEnchants has been enabled. (V.1.0), EasyEnchants has been disabled.]", log.toString());
	}
	
	
	@Test
	void existingConfigKeepsItsValuesAndGetsMissingKeys() throws Exception{
		File config = new File(plugins, "EasyEnchants/config.yml");
		config.getParentFile().mkdirs();
		// Only two keys are written with non-default values; enabling must keep them and add the
		// rest from the jar defaults, such as smite 5 and itemsOnly true.
		Files.write(config.toPath(), "sharpness: 2\nremovecost: 7\n".getBytes());
		new Server("git (MC: 1.14.4)").load(plugins);
		
		Map<String, Object> written = yaml(new FileInputStream(config));
		assertEquals(2, written.get("sharpness"));
		assertEquals(7, written.get("removecost"));
		assertEquals(5, written.get("smite"));
		assertEquals(true, written.get("itemsOnly"));
	}
	
	
	@Test
	void tridentEnchantsOnlyOn113And114() throws Exception{
		EasyEnchants old = (EasyEnchants) new Server("git (MC: 1.12.2)").load(plugins);
		// 30 is four fewer than the 1.14.4 table, and LOYALTY is one of the four left out.
		assertEquals(30, old.getEnchants().size());
		assertFalse(old.getEnchantName().containsKey(Enchantment.LOYALTY));
		// 1.13.2 already gets the trident enchantments, so the cut-off lies between 1.12 and 1.13.
		assertTrue(((EasyEnchants) new Server("git (MC: 1.13.2)").load(plugins)).getEnchants().containsKey("loyalty"));
	}
}
