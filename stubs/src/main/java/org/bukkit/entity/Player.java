// Stand-in for the Bukkit API: a player with permission nodes, hands and a level.
// Messages sent to it are kept for the stand-in server to show and a test to read.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender{
	
	public final Set<String> permissions = new HashSet<String>();
	public final List<String> messages = new ArrayList<String>();
	private final PlayerInventory inventory = new PlayerInventory();
	private int level;
	
	
	@Override
	public void sendMessage(String message){
		messages.add(message);
	}
	
	
	public boolean hasPermission(String node){
		return permissions.contains(node);
	}
	
	
	public PlayerInventory getInventory(){
		return inventory;
	}
	
	
	public int getLevel(){
		return level;
	}
	
	
	public void setLevel(int level){
		this.level = level;
	}
	
	
	public void giveExpLevels(int levels){
		level = Math.max(0, level + levels);
	}
}
