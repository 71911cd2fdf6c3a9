// Stand-in for the Bukkit server API: the item on a player's cursor dragged over raw slots.
package org.bukkit.event.inventory;

import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike Bukkit, this stub records no per-slot new items or drag type.
 */
public class InventoryDragEvent extends Event {
	private final InventoryView view;
	private final ItemStack oldCursor;
	private final Set<Integer> rawSlots;

	public InventoryDragEvent(InventoryView view, ItemStack oldCursor, Set<Integer> rawSlots) {
		this.view = view;
		this.oldCursor = oldCursor;
		this.rawSlots = rawSlots;
	}

	public Player getWhoClicked() {
		return view.getPlayer();
	}

	public Inventory getInventory() {
		return view.getTopInventory();
	}

	public ItemStack getOldCursor() {
		return oldCursor;
	}

	public Set<Integer> getRawSlots() {
		return rawSlots;
	}
}
