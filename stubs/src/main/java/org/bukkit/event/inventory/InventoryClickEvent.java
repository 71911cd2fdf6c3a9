// Stand-in for the Bukkit server API: a click on a slot of an inventory that a player sees, or
// outside of it when the clicked inventory is null.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	private final InventoryView view;
	private final Inventory clickedInventory;
	private final int slot;
	private final ClickType click;

	public InventoryClickEvent(InventoryView view, Inventory clickedInventory, int slot, ClickType click) {
		this.view = view;
		this.clickedInventory = clickedInventory;
		this.slot = slot;
		this.click = click;
	}

	public Player getWhoClicked() {
		return view.getPlayer();
	}

	public Inventory getClickedInventory() {
		return clickedInventory;
	}

	public int getSlot() {
		return slot;
	}

	public ItemStack getCurrentItem() {
		return clickedInventory == null ? null : clickedInventory.getItem(slot);
	}

	public ItemStack getCursor() {
		return view.getCursor();
	}

	public ClickType getClick() {
		return click;
	}
}
