// Stand-in for the Bukkit API: the enchantments EasyEnchants lists. Each belongs to the groups
// (bits) of enchantments that exclude each other, as in vanilla.
package org.bukkit.enchantments;

public enum Enchantment{
	PROTECTION_ENVIRONMENTAL(1), PROTECTION_FIRE(1), PROTECTION_EXPLOSIONS(1), PROTECTION_PROJECTILE(1),
	DAMAGE_ALL(2), DAMAGE_UNDEAD(2), DAMAGE_ARTHROPODS(2), SILK_TOUCH(4), LOOT_BONUS_BLOCKS(4),
	ARROW_INFINITE(8), MENDING(8), DEPTH_STRIDER(16), FROST_WALKER(16), RIPTIDE(32 | 64), LOYALTY(32),
	CHANNELING(64), IMPALING(0), WATER_WORKER(0), BINDING_CURSE(0), VANISHING_CURSE(0),
	PROTECTION_FALL(0), FIRE_ASPECT(0), ARROW_FIRE(0), KNOCKBACK(0), LOOT_BONUS_MOBS(0), LUCK(0),
	LURE(0), ARROW_DAMAGE(0), ARROW_KNOCKBACK(0), OXYGEN(0), SWEEPING_EDGE(0), THORNS(0), DIG_SPEED(0),
	DURABILITY(0);
	
	private final int groups;
	
	
	Enchantment(int groups){
		this.groups = groups;
	}
	
	
	public boolean conflictsWith(Enchantment other){
		return other != this && (groups & other.groups) != 0;
	}
}
