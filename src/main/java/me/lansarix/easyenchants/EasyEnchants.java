/*
 * Plugin entry point: on enable it writes out the default config, binds the eenchant command to
 * Eenchant handlers for execution and tab completion, and builds two lookup maps between lowercase
 * enchant names and Bukkit Enchantment constants. The command handler reads both maps through the
 * getters. The maps are filled once, inside onEnable, and the getters return the fields themselves
 * rather than copies.
 */
package me.lansarix.easyenchants;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Logger;

import me.lansarix.easyenchants.commands.Eenchant;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class EasyEnchants extends JavaPlugin{
	
	/**
	 * Name-to-enchantment map used when parsing commands; its keys are also the config keys that
	 * hold each enchant's maximum level.
	 */
	private HashMap<String, Enchantment> enchantList = new HashMap<String, Enchantment>();
	/**
	 * Reverse of enchantList, built after it, so that tab completion can turn an item's
	 * enchantments back into names.
	 */
	private HashMap<Enchantment, String> enchantName = new HashMap<Enchantment, String>();
	
	
	/**
	 * Config is written first and commands are bound next; the maps are filled last, before
	 * onEnable returns.
	 */
	public void onEnable(){
		PluginDescriptionFile pdfFile = this.getDescription();
		// Logs through the shared logger named Minecraft rather than the plugin's own logger.
		Logger log = Logger.getLogger("Minecraft");
		
		registerConfig();
		registerCommands();
		createEnchantList();

		log.info(pdfFile.getName() + " has been enabled. " + "(V." + pdfFile.getVersion() + ")");
	}
	
	
	public void onDisable(){
		PluginDescriptionFile pdfFile = this.getDescription();
		Logger log = Logger.getLogger("Minecraft");
		
		log.info(pdfFile.getName() + " has been disabled.");
		
	}
	
	
	private void registerCommands(){
		// Execution and completion get two separate Eenchant instances; each holds only the plugin
		// reference.
		this.getCommand("eenchant").setExecutor(new Eenchant(this));
		this.getCommand("eenchant").setTabCompleter(new Eenchant(this));
	}
	
	
	private void registerConfig(){
		// Creates default config file
		this.saveDefaultConfig();
		// copyDefaults merges bundled default keys into an existing config that lacks them, and
		// saveConfig then writes the merged result back to disk.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
	}
	
	
	/**
	 * Returns the live map, so callers see the plugin's own entries.
	 */
	public HashMap<String, Enchantment> getEnchants(){
		return enchantList;
	}
	
	
	/**
	 * The server version string is matched on the substrings MC: 1.14 and MC: 1.13, so the four
	 * enchants in this block are registered only when one of them appears; any other version
	 * string leaves them out.
	 */
	private void createEnchantList(){
		// Adds the word to the Enchantment key
		// Creates a list of enchants for easy access
		
		if(this.getServer().getVersion().contains("MC: 1.14") ||
				this.getServer().getVersion().contains("MC: 1.13")){
			enchantList.put("channeling", Enchantment.CHANNELING);
			enchantList.put("impaling", Enchantment.IMPALING);
			enchantList.put("loyalty", Enchantment.LOYALTY);
			enchantList.put("riptide", Enchantment.RIPTIDE);
		}
		
		// Keys are lowercase with underscores; the add command lowercases its input before lookup,
		// so these must stay lowercase.
		enchantList.put("aqua_affinity", Enchantment.WATER_WORKER);
		enchantList.put("bane_of_arthropods", Enchantment.DAMAGE_ARTHROPODS);
		enchantList.put("blast_protection", Enchantment.PROTECTION_EXPLOSIONS);
		enchantList.put("binding_curse", Enchantment.BINDING_CURSE);
		enchantList.put("vanishing_curse", Enchantment.VANISHING_CURSE);
		enchantList.put("depth_strider", Enchantment.DEPTH_STRIDER);
		enchantList.put("efficiency", Enchantment.DIG_SPEED);
		enchantList.put("feather_falling", Enchantment.PROTECTION_FALL);
		enchantList.put("fire_aspect", Enchantment.FIRE_ASPECT);
		enchantList.put("fire_protection", Enchantment.PROTECTION_FIRE);
		enchantList.put("flame", Enchantment.ARROW_FIRE);
		enchantList.put("fortune", Enchantment.LOOT_BONUS_BLOCKS);
		enchantList.put("frost_walker", Enchantment.FROST_WALKER);
		enchantList.put("infinity", Enchantment.ARROW_INFINITE);
		enchantList.put("knockback", Enchantment.KNOCKBACK);
		enchantList.put("looting", Enchantment.LOOT_BONUS_MOBS);
		enchantList.put("luck_of_the_sea", Enchantment.LUCK);
		enchantList.put("lure", Enchantment.LURE);
		enchantList.put("mending", Enchantment.MENDING);
		enchantList.put("power", Enchantment.ARROW_DAMAGE);
		enchantList.put("projectile_protection", Enchantment.PROTECTION_PROJECTILE);
		enchantList.put("protection", Enchantment.PROTECTION_ENVIRONMENTAL);
		enchantList.put("punch", Enchantment.ARROW_KNOCKBACK);
		enchantList.put("respiration", Enchantment.OXYGEN);
		enchantList.put("sharpness", Enchantment.DAMAGE_ALL);
		enchantList.put("silk_touch", Enchantment.SILK_TOUCH);
		enchantList.put("smite", Enchantment.DAMAGE_UNDEAD);
		enchantList.put("sweeping_edge", Enchantment.SWEEPING_EDGE);
		enchantList.put("thorns", Enchantment.THORNS);
		enchantList.put("unbreaking", Enchantment.DURABILITY);
		
		// Every value is a distinct Enchantment, so the reverse map gets one entry per name; if
		// two names shared an Enchantment, the name iterated later would win.
		Set<String> enchantnames = enchantList.keySet();
		
		Iterator<String> it = enchantnames.iterator();
		while(it.hasNext()){
			String value = it.next();
			enchantName.put(enchantList.get(value), value);
		}
		
	}
	
	
	public HashMap<Enchantment, String> getEnchantName(){
		return enchantName;
	}
	
}
