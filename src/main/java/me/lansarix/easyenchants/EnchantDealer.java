/*
 * Wraps one ItemStack and hides the difference between enchanted books, whose enchants are kept as
 * stored enchants in EnchantmentStorageMeta, and other items, whose enchants are applied directly.
 * Every method checks the material again on each call, so a plain book that add turns into an
 * enchanted book is treated as one from then on. Changes are written to the wrapped stack, the
 * same object passed to the constructor.
 */
package me.lansarix.easyenchants;

import java.util.Set;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;

public class EnchantDealer {
	
	private ItemStack item;
	
	
	public EnchantDealer(ItemStack item){
		this.item = item;
	}
	
	
	public Set<Enchantment> getEnchants(){
		// Enum compareTo returns 0 only for the same constant, so this is an equality test.
		if(item.getType().compareTo(Material.ENCHANTED_BOOK) == 0){
			EnchantmentStorageMeta enchantbook = (EnchantmentStorageMeta) item.getItemMeta();
			return enchantbook.getStoredEnchants().keySet();
		}
		else{
			return item.getEnchantments().keySet();
		}
	}
	
	
	public boolean hasConflict(Enchantment enchant){
		if(item.getType().compareTo(Material.ENCHANTED_BOOK) == 0){
			EnchantmentStorageMeta enchantbook = (EnchantmentStorageMeta) item.getItemMeta();
			return enchantbook.hasConflictingStoredEnchant(enchant);
		}
		else{
			if(item.getItemMeta().hasConflictingEnchant(enchant)){
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Removing the last stored enchant turns the book back into a plain BOOK; otherwise the edited
	 * meta is written back.
	 */
	public void remove(Enchantment enchant){
		if(item.getType().compareTo(Material.ENCHANTED_BOOK) == 0){
			EnchantmentStorageMeta enchantbook = (EnchantmentStorageMeta) item.getItemMeta();
			enchantbook.removeStoredEnchant(enchant);
			if(!enchantbook.hasStoredEnchants()){
				item.setType(Material.BOOK);
			}
			else{
				// getItemMeta hands out a copy, so meta changes only take effect once written back
				// with setItemMeta.
				item.setItemMeta(enchantbook);
			}
		}
		// Runs for every material, books included.
		item.removeEnchantment(enchant);
	}
	
	
	public void add(Enchantment enchant, int level){
		if(item.getType().compareTo(Material.ENCHANTED_BOOK) == 0){
			EnchantmentStorageMeta enchantbook = (EnchantmentStorageMeta) item.getItemMeta();
			// The true flag lifts the level restriction, so levels above the vanilla maximum are
			// kept.
			enchantbook.addStoredEnchant(enchant, level, true);
			item.setItemMeta(enchantbook);
		}
		else if(item.getType().compareTo(Material.BOOK) == 0){
			// A plain book is first turned into an enchanted book so that its meta becomes
			// EnchantmentStorageMeta before the cast.
			item.setType(Material.ENCHANTED_BOOK);
			EnchantmentStorageMeta enchantbook = (EnchantmentStorageMeta) item.getItemMeta();
			enchantbook.addStoredEnchant(enchant, level, true);
			item.setItemMeta(enchantbook);
		}
		else{
			// The unsafe add skips level and item-type checks, so any enchant can be put on any
			// item.
			item.addUnsafeEnchantment(enchant, level);
		}
	}
	
	
	public boolean contains(Enchantment enchant){
		if(item.getType().compareTo(Material.ENCHANTED_BOOK) == 0){
			EnchantmentStorageMeta enchantbook = (EnchantmentStorageMeta) item.getItemMeta();
			if(enchantbook.hasStoredEnchant(enchant)){
				return true;
			}
		}
		else{
			if(item.containsEnchantment(enchant)){
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * A book that lacks the enchant gives 0, while any other item lacking it gives -1; combine
	 * compares this value against the configured maximum.
	 */
	public int getLevel(Enchantment enchant){
		if(item.getType().compareTo(Material.ENCHANTED_BOOK) == 0){
			EnchantmentStorageMeta enchantbook = (EnchantmentStorageMeta) item.getItemMeta();
			return enchantbook.getStoredEnchantLevel(enchant);
		}
		else{
			if(item.containsEnchantment(enchant)){
				return item.getEnchantmentLevel(enchant);
			}
			return -1;
		}
	}
	
	
	public ItemStack returnItem(){
		return item;
	}
	
	
	@Override
	public String toString(){
		return item.toString();
	}
	
	
	public boolean isItem(){
		// Material.isItem is false for materials that cannot exist as items; the itemsOnly config
		// option relies on this check.
		return item.getType().isItem();
	}
	
}
