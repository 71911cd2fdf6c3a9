// Stand-in for the Bukkit server API: a world whose blocks are AIR until set, and which keeps the
// items dropped in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	private final Map<List<Integer>, Block> blocks = new HashMap<>();
	private final List<Map.Entry<Location, ItemStack>> drops = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(List.of(x, y, z), k -> new Block(this, x, y, z));
	}

	public Block getBlockAt(Location location) {
		return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	/**
	 * Only kept in a list; Bukkit spawns an item.
	 */
	public void dropItemNaturally(Location location, ItemStack item) {
		drops.add(Map.entry(location, item));
	}

	public List<Map.Entry<Location, ItemStack>> getDrops() {
		return drops;
	}
}
