// Stand-in for the Bukkit API: the chat colours EasyEnchants uses.
package org.bukkit;

public enum ChatColor{
	DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GREEN('a'), AQUA('b');
	
	private final char code;
	
	
	ChatColor(char code){
		this.code = code;
	}
	
	
	@Override
	public String toString(){
		return "\u00A7" + code;
	}
}
