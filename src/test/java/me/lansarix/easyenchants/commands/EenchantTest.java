/*
 * Runs /eenchant through the command of a freshly loaded plugin, as one stub player whose
 * permission nodes, hands and level each test sets. Each test checks both the replies and what
 * happened to the held items and the level. start() loads the plugin into a new temporary folder
 * before every test, so the config is the jar default unless a test rewrites it and reloads. run()
 * clears the player's messages, executes, and joins the replies with colour codes stripped; tab()
 * asks for completions the same way.
 */
package me.lansarix.easyenchants.commands;

import static org.bukkit.enchantments.Enchantment.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.lansarix.easyenchants.EnchantDealer;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * /eenchant and its tab completion, typed by a player of the stand-in server that loaded the
 * plugin. The defaults hold removecost 3, combinecost 3 and itemsOnly true.
 */
class EenchantTest{
	
	@TempDir
	File plugins;
	PluginCommand eenchant;
	/**
	 * JUnit makes a new test instance per test, so permissions, hands and level begin empty,
	 * empty-handed and 0 each time.
	 */
	Player player = new Player();
	PlayerInventory hands = player.getInventory();
	
	
	@BeforeEach
	void start() throws Exception{
		eenchant = new Server("git (MC: 1.14.4)").load(plugins).getCommand("eenchant");
	}
	
	
	private String run(String... args){
		// Clearing first means the returned text holds only this command's replies.
		player.messages.clear();
		eenchant.execute(player, "eenchant", args);
		return String.join("\n", player.messages).replaceAll("\u00A7.", "");
	}
	
	
	private void grant(String... nodes){
		player.permissions.addAll(Arrays.asList(nodes));
	}
	
	
	// A stack of one, holding the enchantment itself or, on an enchanted book, stored.
	private ItemStack item(Material type, Enchantment enchant, int level){
		ItemStack item = new ItemStack(type, 1);
		// The helper relies on EnchantDealer changing the stack it was given, so the returned
		// stack already carries the enchantment.
		new EnchantDealer(item).add(enchant, level);
		return item;
	}
	
	
	@Test
	void list(){
		assertEquals("You do not have permission to run this command.", run("list"));
		grant("easyenchants.list");
		String[] lines = run("list").split("\n");
		// 35 lines are the header plus one line for each of the 34 enchantments of the 1.14.4
		// table.
		assertEquals(35, lines.length);
		assertEquals("All Enchants: ", lines[0]);
		assertTrue(Arrays.asList(lines).contains("SHARPNESS Max Level: 5"));
	}
	
	
	@Test
	void add(){
		grant("easyenchants.add");
		hands.setItemInMainHand(new ItemStack(Material.DIAMOND_SWORD, 1));
		// Names are matched without regard to case here; "SHARPNESS" resolves to DAMAGE_ALL.
		assertEquals("Enchant Added.", run("add", "SHARPNESS", "5"));
		assertEquals(5, hands.getItemInMainHand().getEnchantmentLevel(DAMAGE_ALL));
		
		ItemStack book = new ItemStack(Material.BOOK, 1);
		hands.setItemInMainHand(book);
		assertEquals("Enchant Added.", run("add", "mending", "1"));
		// The same stack object is changed in place: a plain book becomes an enchanted book and
		// mending goes into its stored enchantments, not its own.
		assertEquals(Material.ENCHANTED_BOOK, book.getType());
		assertTrue(new EnchantDealer(book).contains(MENDING));
		assertTrue(book.getEnchantments().isEmpty());
	}
	
	
	@Test
	void addRefusals(){
		grant("easyenchants.add");
		// The hand starts as AIR with amount 0, which counts as empty; AIR with amount 1 below
		// instead gets the items-only refusal.
		assertEquals("You cannot enchant an empty hand!", run("add", "sharpness", "1"));
		hands.setItemInMainHand(new ItemStack(Material.AIR, 1));
		assertEquals("Only items can be enchanted!", run("add", "sharpness", "1"));
		hands.setItemInMainHand(new ItemStack(Material.DIAMOND_SWORD, 1));
		// A prefix such as "sharp" is not accepted; the full name is needed.
		assertEquals("Enchant not found!", run("add", "sharp", "1"));
		assertEquals("Level given is not a number!", run("add", "sharpness", "abc"));
		assertEquals("Attempted level above maximum!", run("add", "sharpness", "6"));
		assertTrue(hands.getItemInMainHand().getEnchantments().isEmpty());
	}
	
	
	@Test
	void removeChargesLevelsUnlessFree(){
		grant("easyenchants.remove");
		player.setLevel(5);
		hands.setItemInMainHand(item(Material.DIAMOND_SWORD, DAMAGE_ALL, 5));
		assertEquals("Enchantment Removed", run("remove", "sharpness"));
		assertFalse(hands.getItemInMainHand().containsEnchantment(DAMAGE_ALL));
		// Level 5 minus the default removecost of 3 leaves 2.
		assertEquals(2, player.getLevel());
		
		grant("easyenchants.freeremove");
		hands.setItemInMainHand(item(Material.DIAMOND_SWORD, DAMAGE_ALL, 5));
		assertEquals("Enchantment Removed", run("remove", "sharpness"));
		// With freeremove the second removal costs nothing, so the level stays 2.
		assertEquals(2, player.getLevel());
	}
	
	
	@Test
	void removeFromBookKeepsTheOthersAndEmptiesToABook(){
		grant("easyenchants.remove", "easyenchants.freeremove");
		ItemStack book = item(Material.ENCHANTED_BOOK, DAMAGE_ALL, 3);
		new EnchantDealer(book).add(MENDING, 1);
		hands.setItemInMainHand(book);
		run("remove", "sharpness");
		assertEquals(Material.ENCHANTED_BOOK, book.getType());
		assertEquals(1, new EnchantDealer(book).getLevel(MENDING));
		assertFalse(new EnchantDealer(book).contains(DAMAGE_ALL));
		run("remove", "mending");
		// Taking the last stored enchantment off turns the enchanted book back into a plain BOOK.
		assertEquals(Material.BOOK, book.getType());
	}
	
	
	@Test
	void removeRefusals(){
		grant("easyenchants.remove");
		player.setLevel(2);
		assertEquals("You cannot disenchant an empty hand!", run("remove", "sharpness"));
		hands.setItemInMainHand(item(Material.DIAMOND_SWORD, DAMAGE_ALL, 5));
		// Level 2 is below the removecost of 3, so the removal is refused.
		assertEquals("You do not have enough xp!", run("remove", "sharpness"));
		player.setLevel(3);
		assertEquals("Enchantment not found on held item!", run("remove", "smite"));
		// A refused removal takes no levels.
		assertEquals(3, player.getLevel());
		grant("easyenchants.freeremove");
		assertEquals("Enchantment not found on held item!", run("remove", "smite"));
	}
	
	
	@Test
	void combineMergesEqualLevelsAndChargesLevels(){
		grant("easyenchants.combine");
		player.setLevel(5);
		ItemStack book = item(Material.ENCHANTED_BOOK, DAMAGE_ALL, 3);
		hands.setItemInOffHand(book);
		hands.setItemInMainHand(item(Material.DIAMOND_SWORD, DAMAGE_ALL, 3));
		// Equal levels, 3 and 3, merge into 4 on the main hand; the book then holds nothing and
		// reverts to BOOK, and 5 minus combinecost 3 leaves 2.
		assertEquals("Enchantment moved and upgraded.", run("combine", "sharpness"));
		assertEquals(4, hands.getItemInMainHand().getEnchantmentLevel(DAMAGE_ALL));
		assertEquals(Material.BOOK, book.getType());
		assertEquals(2, player.getLevel());
	}
	
	
	@Test
	void combineOffhandLevelReplacesAndFreeCombineCostsNothing(){
		grant("easyenchants.combine", "easyenchants.freecombine");
		hands.setItemInOffHand(item(Material.DIAMOND_SWORD, DAMAGE_ALL, 2));
		hands.setItemInMainHand(item(Material.DIAMOND_SWORD, DAMAGE_ALL, 4));
		assertEquals("Enchantment moved and upgraded.", run("combine", "sharpness"));
		// Unequal levels do not merge: the offhand level 2 replaces the main hand's 4, and the
		// offhand loses it.
		assertEquals(2, hands.getItemInMainHand().getEnchantmentLevel(DAMAGE_ALL));
		assertFalse(hands.getItemInOffHand().containsEnchantment(DAMAGE_ALL));
		assertEquals(0, player.getLevel());
	}
	
	
	@Test
	void combineRefusals() throws Exception{
		grant("easyenchants.combine");
		player.setLevel(2);
		hands.setItemInOffHand(item(Material.ENCHANTED_BOOK, DAMAGE_ALL, 5));
		// The main hand is still empty AIR, yet with itemsOnly on the reply is the items-only one,
		// not the empty-hand one.
		assertEquals("Only items can be enchanted!", run("combine", "sharpness"));
		hands.setItemInMainHand(item(Material.DIAMOND_SWORD, DAMAGE_UNDEAD, 1));
		// Unlike add, combine expects the lower-case name, so "SHARPNESS" is not found.
		assertEquals("Enchantment not found!", run("combine", "SHARPNESS"));
		assertEquals("Offhand does not have specified enchant!", run("combine", "mending"));
		// DAMAGE_UNDEAD already on the main hand excludes sharpness; unsafecombine lifts that
		// check, and the level check then refuses 2 below 3.
		assertEquals("Enchant conflicts with existing enchantment!", run("combine", "sharpness"));
		grant("easyenchants.unsafecombine");
		assertEquals("You do not have enough levels!", run("combine", "sharpness"));
		player.setLevel(3);
		hands.setItemInMainHand(item(Material.DIAMOND_SWORD, DAMAGE_ALL, 5));
		// Sharpness 5 is already its maximum, and as the next line checks, the refusal charges
		// nothing.
		assertEquals("Item already has maximum level of enchant!", run("combine", "sharpness"));
		assertEquals(3, player.getLevel());
		
		// With itemsOnly off, an empty main hand is still refused and the offhand keeps its enchantment.
		Files.write(new File(plugins, "EasyEnchants/config.yml").toPath(), "itemsOnly: false\n".getBytes());
		eenchant = new Server("git (MC: 1.14.4)").load(plugins).getCommand("eenchant");
		hands.setItemInMainHand(new ItemStack(Material.AIR, 0));
		assertEquals("You cannot enchant an empty hand!", run("combine", "sharpness"));
		assertEquals(5, new EnchantDealer(hands.getItemInOffHand()).getLevel(DAMAGE_ALL));
	}
	
	
	@Test
	void wrongFormsAndTheConsoleAreRefused(){
		String usage = "Usage: /eenchant list | add <enchant> <level> | remove <enchant> | combine <enchant>";
		// An unknown subcommand, no arguments, or three arguments that fit no form all reply with
		// the syntax line and then the usage line.
		assertEquals("Invalid syntax.\n" + usage, run("foo", "bar"));
		assertEquals("Invalid syntax.\n" + usage, run());
		assertEquals("Invalid syntax.\n" + usage, run("foo", "bar", "1"));
		List<String> console = new ArrayList<String>();
		// A console sender is refused, yet execute still answers true, so no usage follows; the
		// raw reply keeps its colour code because it does not pass through run.
		assertTrue(eenchant.execute(console::add, "eenchant", new String[]{"list"}));
		assertEquals(Arrays.asList("\u00A74This command can only be run by a player."), console);
	}
	
	
	private String tab(String... args){
		// String.valueOf turns the list into "[a, b]" and a null result into "null".
		return String.valueOf(eenchant.tabComplete(player, "eenchant", args));
	}
	
	
	@Test
	void tabComplete(){
		// Subcommands come alphabetically, and the prefix "C" matches combine without regard to
		// case.
		assertEquals("[add, combine, list, remove]", tab(""));
		assertEquals("[combine]", tab("C"));
		assertEquals("[sharpness]", tab("add", "sh"));
		assertEquals("[1, 2, 3, 4, 5]", tab("add", "sharpness", ""));
		// The level suggestions run from 1 to the enchantment's maximum and are not narrowed by
		// what is typed.
		assertEquals("[1, 2, 3, 4, 5]", tab("add", "sharpness", "3"));
		// An unknown enchantment name gives no level suggestions.
		assertEquals("[]", tab("add", "sharp", ""));
		hands.setItemInMainHand(item(Material.DIAMOND_SWORD, DAMAGE_ALL, 1));
		new EnchantDealer(hands.getItemInMainHand()).add(DAMAGE_UNDEAD, 1);
		hands.setItemInOffHand(item(Material.ENCHANTED_BOOK, MENDING, 1));
		// remove suggests the enchantments on the main hand by their table names.
		assertEquals("[sharpness, smite]", tab("remove", ""));
		// combine suggests the offhand's enchantments, stored ones on a book included, filtered by
		// the typed prefix.
		assertEquals("[mending]", tab("combine", "m"));
		// A sender that is not a player gets null instead of a list.
		assertNull(eenchant.tabComplete(message -> {}, "eenchant", new String[]{""}));
	}
}
