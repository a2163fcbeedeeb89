/*
 * Handles /eenchant for players, choosing a subcommand by argument count and first word: list
 * takes one argument, remove and combine take two, and add takes three; it also gives tab
 * completions for each position. Enchant names are resolved through the plugin's name maps, and
 * item edits go through EnchantDealer on the main-hand and offhand stacks. Maximum levels are read
 * from the config under the enchant's name, and costs and limits under removecost, combinecost and
 * itemsOnly. Each subcommand checks permission first and returns true after sending its message;
 * only bad syntax returns false, which makes Bukkit show the command's usage text.
 */
package me.lansarix.easyenchants.commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import me.lansarix.easyenchants.EasyEnchants;
import me.lansarix.easyenchants.EnchantDealer;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;

public class Eenchant implements CommandExecutor, TabCompleter{
	
	private EasyEnchants plugin;
	
	
	public Eenchant(EasyEnchants plugin){
		this.plugin = plugin;
	}
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Console and command blocks are refused because every subcommand works on the sender's
		// held items.
		if(!(sender instanceof Player)){
			sender.sendMessage(ChatColor.DARK_RED + "This command can only be run by a player.");
			return true;
		}
		
		Player player = (Player) sender;
		HashMap<String, Enchantment> enchants = plugin.getEnchants();
		HashMap<Enchantment, String> enchantnames = plugin.getEnchantName();
		FileConfiguration config = plugin.getConfig();
		
		// List command. Lists all possible enchants
		if(args.length == 1 && args[0].equalsIgnoreCase("list")){
			if(player.hasPermission("easyenchants.list")){
				player.sendMessage(ChatColor.GOLD + "All Enchants: ");
				Iterator<String> it = enchants.keySet().iterator(); 
				while(it.hasNext()){
					String enc = it.next();
					// config.get returns whatever is stored under the name, so an enchant with no
					// config entry prints null.
					player.sendMessage(ChatColor.DARK_PURPLE + enc.toUpperCase() + ChatColor.AQUA + " Max Level: " + ChatColor.GREEN + config.get(enc));
				}
				return true;
			}
			else{
				player.sendMessage(ChatColor.DARK_RED + "You do not have permission to run this command.");
				return true;
			}
		}
		// Remove command. Removes an enchantment of the item the player is holding
		else if(args.length == 2){
			if(args[0].equalsIgnoreCase("remove")){
				if(!player.hasPermission("easyenchants.remove")){
					player.sendMessage(ChatColor.DARK_RED + "You do not have permission to run this command.");
					return true;
				}
				
				EnchantDealer main = new EnchantDealer(player.getInventory().getItemInMainHand());
				
				// With freeremove the enchant is removed at no XP cost; without it, removecost
				// levels are needed.
				if(player.hasPermission("easyenchants.freeremove")){
					// An amount of 0 is taken to mean the hand is empty.
					if(player.getInventory().getItemInMainHand().getAmount() == 0){
						player.sendMessage(ChatColor.DARK_RED + "You cannot disenchant an empty hand!");
						return true;
					}
					else if(enchants.get(args[1]) != null && main.contains(enchants.get(args[1]))){
						main.remove(enchants.get(args[1]));
						player.sendMessage(ChatColor.GREEN + "Enchantment Removed");
						return true;
					}
					else{
						player.sendMessage(ChatColor.DARK_RED + "Enchantment not found on held item!");
						return true;
					}
				}
				else{
					if(player.getInventory().getItemInMainHand().getAmount() == 0){
						player.sendMessage(ChatColor.DARK_RED + "You cannot disenchant an empty hand!");
						return true;
					}
					else if(player.getLevel() >= plugin.getConfig().getInt("removecost") && enchants.get(args[1]) != null && main.contains(enchants.get(args[1]))){
						main.remove(enchants.get(args[1]));
						// giveExpLevels with a negative count takes levels away.
						player.giveExpLevels(plugin.getConfig().getInt("removecost") * -1);
						player.sendMessage(ChatColor.GREEN + "Enchantment Removed");
						return true;
					}
					else if(player.getLevel() < plugin.getConfig().getInt("removecost")){
						player.sendMessage(ChatColor.DARK_RED + "You do not have enough xp!");
						return true;
					}
					else{
						player.sendMessage(ChatColor.DARK_RED + "Enchantment not found on held item!");
						return true;
					}
				}
			}
			else if(args[0].equalsIgnoreCase("combine")){
				// Combine command. Moves the enchantment from offhand to the enchantment already on the item,
				// or eenchanting book. If level of enchantment is the same, upgrades it by 1.
				
				if(!player.hasPermission("easyenchants.combine")){
					player.sendMessage(ChatColor.DARK_RED + "You do not have permission to run this command.");
					return true;
				}
				
				EnchantDealer main = new EnchantDealer(player.getInventory().getItemInMainHand());
				EnchantDealer off = new EnchantDealer(player.getInventory().getItemInOffHand());
				// ench may be null here; the null check below returns before it is used.
				Enchantment ench = enchants.get(args[1]);
				
				if(!main.isItem() && plugin.getConfig().getBoolean("itemsOnly")){
					player.sendMessage(ChatColor.DARK_RED + "Only items can be enchanted!");
					return true;
				}
				else if(player.getInventory().getItemInMainHand().getAmount() == 0){
					player.sendMessage(ChatColor.DARK_RED + "You cannot enchant an empty hand!");
					return true;
				}
				else if(ench == null){
					player.sendMessage(ChatColor.DARK_RED + "Enchantment not found!");
					return true;
				}
				else if(!off.contains(ench)){
					player.sendMessage(ChatColor.DARK_RED + "Offhand does not have specified enchant!");
					return true;
				}
				else if(!player.hasPermission("easyenchants.unsafecombine") && main.hasConflict(ench)){
						player.sendMessage(ChatColor.DARK_RED + "Enchant conflicts with existing enchantment!");
						return true;
				}
				else if(!player.hasPermission("easyenchants.freecombine") && player.getLevel() < plugin.getConfig().getInt("combinecost")){
					player.sendMessage(ChatColor.DARK_RED + "You do not have enough levels!");
					return true;
				}
				else if(main.getLevel(ench) >= plugin.getConfig().getInt(enchantnames.get(ench))){
					player.sendMessage(ChatColor.DARK_RED + "Item already has maximum level of enchant!");
					return true;
				}
				else{
					// Equal levels merge into one level higher, e.g. level 3 on both hands gives
					// level 4 on the main item; otherwise the offhand level is put on the main
					// item.
					if (main.getLevel(ench) == off.getLevel(ench)){
						off.remove(ench);
						main.add(ench, main.getLevel(ench) + 1);
					}
					else{
						// The level is saved before removal, because off.getLevel would no longer
						// find the enchant afterwards.
						int temp = off.getLevel(ench);
						off.remove(ench);
						main.add(ench, temp);
					}
					if(!player.hasPermission("easyenchants.freecombine")){
						player.giveExpLevels(-1 * plugin.getConfig().getInt("combinecost"));
					}
					player.sendMessage(ChatColor.GREEN + "Enchantment moved and upgraded.");
					return true;
				}
			}
			else{
				player.sendMessage(ChatColor.DARK_RED + "Invalid syntax.");
				return false;
			}
		}
		// Add command. Adds a specified enchantment and level to the item the player is holding
		else if(args.length == 3){
			// Built before the subcommand is checked; the constructor only stores the stack.
			EnchantDealer main = new EnchantDealer(player.getInventory().getItemInMainHand());
			
			if(args[0].equalsIgnoreCase("add")){
				if(!player.hasPermission("easyenchants.add")){
					player.sendMessage(ChatColor.DARK_RED + "You do not have permission to run this command.");
					return true;
				}
				else if(player.getInventory().getItemInMainHand().getAmount() == 0){
					player.sendMessage(ChatColor.DARK_RED + "You cannot enchant an empty hand!");
					return true;
				}
				else if(!main.isItem() && plugin.getConfig().getBoolean("itemsOnly")){
					player.sendMessage("Only items can be enchanted!");
					return true;
				}
				else if(enchants.get(args[1].toLowerCase()) == null){
					player.sendMessage(ChatColor.DARK_RED + "Enchant not found!");
					return true;
				}
				else{
					try{
						// This first parse only validates the input; a bad number returns here, so
						// the parses below cannot fail.
						Integer.parseInt(args[2]);
					}
					catch(NumberFormatException e){
						player.sendMessage(ChatColor.DARK_RED + "Level given is not a number!");
						return true;
					}
					// The config value is cast to Integer, so it must be stored as a whole number;
					// with a maximum of 5, level 6 is rejected and level 5 is added.
					if(Integer.parseInt(args[2]) > (Integer) config.get(args[1].toLowerCase())){
						player.sendMessage(ChatColor.DARK_RED + "Attempted level above maximum!");
						return true;
					}
					else{
						main.add(enchants.get(args[1].toLowerCase()), Integer.parseInt(args[2]));
						player.sendMessage(ChatColor.GREEN + "Enchant Added.");
						return true;
					}
				}
			}
			else{
				player.sendMessage(ChatColor.DARK_RED + "Invalid syntax.");
				return false;
			}
		}
		else{
			player.sendMessage(ChatColor.DARK_RED + "Invalid syntax.");
			return false;
		}
	}
	
	
	// Tab completions
	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
		
		// Non-players get null, which makes Bukkit use its default completion.
		if(sender instanceof Player){
			
			Player player = (Player) sender;
			ArrayList<String> returnValues = new ArrayList<String>();
			HashMap<String, Enchantment> enchants = plugin.getEnchants();
			HashMap<Enchantment, String> getNames = plugin.getEnchantName();
			
			Set<String> allNames = enchants.keySet();
			Iterator<String> it = allNames.iterator();
			List<String> nameList = new ArrayList<String>();
			ArrayList<String> subcommands = new ArrayList<String>();
			subcommands.add("add");	//The add command
			subcommands.add("remove");	//The remove command
			subcommands.add("list");	//The list command
			subcommands.add("combine");	//The combine command
			
			while(it.hasNext()){
				nameList.add(it.next());
			}
			//Enter this if statement if it is looking for the actual command
			if(args.length == 1){
				// An empty first argument offers every subcommand; otherwise only those starting
				// with the typed text, ignoring case.
				if(!args[0].equals("")){
					for(String s : subcommands){
						if(s.toLowerCase().startsWith(args[0].toLowerCase())){
							returnValues.add(s);
						}
					}
				}
				else{
					// returnValues now points at the subcommands list itself; that list is rebuilt
					// on every call, so sorting it in place carries nothing over.
					returnValues = subcommands;
				}
				
				Collections.sort(returnValues);
				return returnValues;
			}
			//Enter this if statement if it is looking for an enchant
			else if(args.length == 2){
				// add offers every known name, remove offers only the enchants on the main-hand
				// item, and combine only those on the offhand item, each filtered by the typed
				// prefix.
				if(args[0].equalsIgnoreCase("add")){
					for(String s : nameList){
						if(s.toLowerCase().startsWith(args[1].toLowerCase())){
							returnValues.add(s);
						}
					}
				}
				else if(args[0].equalsIgnoreCase("remove")){
					EnchantDealer curr = new EnchantDealer(player.getInventory().getItemInMainHand());
					Set<Enchantment> currEnch = curr.getEnchants();
					
					Iterator<Enchantment> it1 = currEnch.iterator(); 
					ArrayList<String> currNames = new ArrayList<String>();
					while(it1.hasNext()){
						// getNames gives null for an enchant with no entry in the map, hence the
						// null check below.
						currNames.add(getNames.get(it1.next()));
					}
					
					for(String s : currNames){
						if(s != null && s.toLowerCase().startsWith(args[1].toLowerCase())){
							returnValues.add(s);
						}
					}
				}
				else if(args[0].equalsIgnoreCase("combine")){
					EnchantDealer off = new EnchantDealer(player.getInventory().getItemInOffHand());
					Set<Enchantment> offEnch = off.getEnchants();
					
					ArrayList<String> offNames = new ArrayList<String>();
					Iterator<Enchantment> offit = offEnch.iterator();
					
					while(offit.hasNext()){
						offNames.add(getNames.get(offit.next()));
					}
					
					for(String s : offNames){
						if(s != null && s.toLowerCase().startsWith(args[1].toLowerCase())){
							returnValues.add(s);
						}
					}
				}
				
				Collections.sort(returnValues);
				return returnValues;
			}
			//Enter this if statement if it is looking for a level of enchant
			else if(args.length == 3){
				
				int max;
				
				if(args[0].equalsIgnoreCase("add")){
					// Offers every level from the configured maximum down to 1; after the string
					// sort, a maximum of 3 shows 1, 2, 3.
					if(plugin.getConfig().get(args[1]) != null){
						// When text has been typed, the value is parsed from its string form and
						// null is returned if that fails; with nothing typed it is cast straight
						// to Integer.
						if(!args[2].equalsIgnoreCase("")){
							try{
								max = Integer.parseInt(plugin.getConfig().get(args[1]).toString());
							}
							catch(Exception e){
								return null;
							}
						}
						else{
							max = (Integer) plugin.getConfig().get(args[1]);
						}
						
						while(max > 0){
							returnValues.add(max + "");
							max--;
						}
					}
				}
				
				Collections.sort(returnValues);
				return returnValues;
			}
			
			// Any other argument count gets null, so Bukkit falls back to its default completion.
			return null;
		}
		return null;
	}
}
