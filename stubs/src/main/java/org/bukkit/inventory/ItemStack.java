// Stand-in for the Bukkit API: a stack with its own enchantments and, on an enchanted book, the
// stored ones.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack{
	
	private Material type;
	private final int amount;
	private Map<Enchantment, Integer> enchantments = new HashMap<Enchantment, Integer>();
	private Map<Enchantment, Integer> stored = new HashMap<Enchantment, Integer>();
	
	
	public ItemStack(Material type, int amount){
		this.type = type;
		this.amount = amount;
	}
	
	
	public Material getType(){
		return type;
	}
	
	
	// Only an enchanted book keeps stored enchantments.
	public void setType(Material type){
		this.type = type;
		if(type != Material.ENCHANTED_BOOK){
			stored.clear();
		}
	}
	
	
	public int getAmount(){
		return amount;
	}
	
	
	// Hands back a copy: changes reach the stack only through setItemMeta.
	public ItemMeta getItemMeta(){
		if(type == Material.ENCHANTED_BOOK){
			return new EnchantmentStorageMeta(enchantments, stored);
		}
		return new ItemMeta(enchantments);
	}
	
	
	public void setItemMeta(ItemMeta meta){
		enchantments = new HashMap<Enchantment, Integer>(meta.enchants);
		if(meta instanceof EnchantmentStorageMeta){
			stored = new HashMap<Enchantment, Integer>(((EnchantmentStorageMeta) meta).getStoredEnchants());
		}
	}
	
	
	public Map<Enchantment, Integer> getEnchantments(){
		return enchantments;
	}
	
	
	public boolean containsEnchantment(Enchantment enchant){
		return enchantments.containsKey(enchant);
	}
	
	
	public int getEnchantmentLevel(Enchantment enchant){
		return containsEnchantment(enchant) ? enchantments.get(enchant) : 0;
	}
	
	
	// An empty slot has no meta to hold an enchantment.
	public void addUnsafeEnchantment(Enchantment enchant, int level){
		if(type != Material.AIR){
			enchantments.put(enchant, level);
		}
	}
	
	
	public void removeEnchantment(Enchantment enchant){
		enchantments.remove(enchant);
	}
	
	
	@Override
	public String toString(){
		return type + " x " + amount + " " + enchantments + (stored.isEmpty() ? "" : " stored " + stored);
	}
}
