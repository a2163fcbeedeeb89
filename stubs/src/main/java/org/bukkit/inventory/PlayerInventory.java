// Stand-in for the Bukkit API: a player's two hands. An empty hand is AIR with amount 0.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory{
	
	private ItemStack mainHand = new ItemStack(Material.AIR, 0);
	private ItemStack offHand = new ItemStack(Material.AIR, 0);
	
	
	public ItemStack getItemInMainHand(){
		return mainHand;
	}
	
	
	public void setItemInMainHand(ItemStack item){
		mainHand = item;
	}
	
	
	public ItemStack getItemInOffHand(){
		return offHand;
	}
	
	
	public void setItemInOffHand(ItemStack item){
		offHand = item;
	}
}
