// Stand-in for the Bukkit API: a copy of an item's enchantments, written back by setItemMeta.
package org.bukkit.inventory.meta;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta{
	
	public final Map<Enchantment, Integer> enchants;
	
	
	public ItemMeta(Map<Enchantment, Integer> enchants){
		this.enchants = new HashMap<Enchantment, Integer>(enchants);
	}
	
	
	public boolean hasConflictingEnchant(Enchantment enchant){
		return conflicts(enchants, enchant);
	}
	
	
	static boolean conflicts(Map<Enchantment, Integer> held, Enchantment enchant){
		for(Enchantment e : held.keySet()){
			if(e.conflictsWith(enchant)){
				return true;
			}
		}
		return false;
	}
}
