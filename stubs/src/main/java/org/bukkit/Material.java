// Stand-in for the Bukkit API: the books and a few things to hold.
package org.bukkit;

public enum Material{
	AIR, BOOK, ENCHANTED_BOOK, DIAMOND_SWORD, DIAMOND_PICKAXE, BOW, TRIDENT;
	
	
	public boolean isItem(){
		return this != AIR;
	}
}
