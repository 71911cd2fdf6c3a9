// Stand-in for the Bukkit server API: a player in a world, with no client behind it.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player extends CommandSender {
	private final String name;
	private Location location;
	private boolean op, sneaking;
	private GameMode gameMode = GameMode.SURVIVAL;
	private final Inventory inventory = new Inventory(InventoryType.PLAYER, 36, "Inventory");
	private InventoryView view = new InventoryView(this, new Inventory(InventoryType.CRAFTING, 5, "Crafting"), inventory);

	public Player(String name, Location location) {
		this.name = name;
		this.location = location.clone();
	}

	public Location getLocation() {
		return location.clone();
	}

	public boolean teleport(Location location) {
		// This only moves the player and returns true, whereas Bukkit fires a teleport event that
		// can cancel the teleport.
		this.location = location.clone();
		return true;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Inventory getInventory() {
		return inventory;
	}

	public InventoryView openInventory(Inventory top) {
		// No open or close events fire here, unlike in Bukkit.
		view = new InventoryView(this, top, inventory);
		return view;
	}

	public InventoryView getOpenInventory() {
		return view;
	}

	// Sends the inventory to the game client; the stand-in has none.
	public void updateInventory() {
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	@Override
	public String toString() {
		return name;
	}
}
