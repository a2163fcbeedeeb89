// Stand-in for the Bukkit API: an enchanted book's meta, which stores enchantments.
package org.bukkit.inventory.meta;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class EnchantmentStorageMeta extends ItemMeta{
	
	private final Map<Enchantment, Integer> stored;
	
	
	public EnchantmentStorageMeta(Map<Enchantment, Integer> enchants, Map<Enchantment, Integer> stored){
		super(enchants);
		this.stored = new HashMap<Enchantment, Integer>(stored);
	}
	
	
	/**
	 * Returns the live map; Bukkit's gives an immutable copy.
	 */
	public Map<Enchantment, Integer> getStoredEnchants(){
		return stored;
	}
	
	
	public boolean hasStoredEnchants(){
		return !stored.isEmpty();
	}
	
	
	public boolean hasStoredEnchant(Enchantment enchant){
		return stored.containsKey(enchant);
	}
	
	
	public int getStoredEnchantLevel(Enchantment enchant){
		return stored.containsKey(enchant) ? stored.get(enchant) : 0;
	}
	
	
	// Levels are not restricted here, so the last flag changes nothing.
	public void addStoredEnchant(Enchantment enchant, int level, boolean ignoreLevelRestriction){
		stored.put(enchant, level);
	}
	
	
	public void removeStoredEnchant(Enchantment enchant){
		stored.remove(enchant);
	}
	
	
	public boolean hasConflictingStoredEnchant(Enchantment enchant){
		return conflicts(stored, enchant);
	}
}
