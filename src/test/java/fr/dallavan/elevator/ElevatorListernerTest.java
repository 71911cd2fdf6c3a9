/*
 * Checks the elevator listener by firing events through PluginTest. Placing the elevator item
 * records the block in plugins/Elevator/data.yml, and breaking or replacing it removes the record
 * and drops the item once. A jump rises to the next elevator above, and a sneak goes down to the
 * next one below; passable blocks in between are ignored and solid ones stop the ride. The
 * elevator item is also kept out of crafting grids.
 */
package fr.dallavan.elevator;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ElevatorListernerTest extends PluginTest {
	boolean recorded(int y) {
		// The data file is read afresh on each call, so only what the plug-in has saved counts;
		// the key for block (10, y, -3) is for example "10-64--3", where the double dash comes
		// from the negative z.
		return YamlConfiguration.loadConfiguration(new File(dir, "plugins/Elevator/data.yml")).getBoolean("elevator.world.10-" + y + "--3", false);
	}

	void assertDroppedOneElevatorAt(int y) {
		// There must be exactly one drop, in the layer y, and it must carry the custom model data
		// of the elevator item.
		assertEquals(1, world.getDrops().size());
		assertEquals(y, world.getDrops().get(0).getKey().getBlockY());
		assertEquals(123456789, world.getDrops().get(0).getValue().getItemMeta().getCustomModelData());
	}

	@Test
	void placingRecordsOnlyTheElevatorItem() throws Exception {
		elevator(64);
		// Plain white wool is the same material as the elevator, but it is not recorded.
		place(66, new ItemStack(Material.WHITE_WOOL, 1));
		assertTrue(recorded(64));
		assertFalse(recorded(66));
	}

	@Test
	void breakingGivesTheElevatorBackOneTickLaterUnlessCancelled() throws Exception {
		Block broken = elevator(64);
		// The break event comes back with its own drops turned off, and nothing is dropped until
		// the next tick.
		assertFalse(call(new BlockBreakEvent(broken)).isDropItems());
		broken.setType(Material.AIR);
		assertTrue(world.getDrops().isEmpty());
		server.getScheduler().tick();
		assertFalse(recorded(64));
		assertDroppedOneElevatorAt(64);

		// Here the block is not turned to air, as with a cancelled break, so one tick later it is
		// still recorded and the drop count stays at one.
		call(new BlockBreakEvent(elevator(70)));
		server.getScheduler().tick();
		assertTrue(recorded(70));
		assertEquals(1, world.getDrops().size());
	}

	@Test
	void jumpingRidesUpThroughPassableBlocks() throws Exception {
		elevator(64);
		elevator(70);
		// Carpet, torch, button and pressure plate between the elevators, and snow above the upper
		// one, must not block the ride.
		world.getBlockAt(10, 66, -3).setType(Material.RED_CARPET);
		world.getBlockAt(10, 67, -3).setType(Material.TORCH);
		world.getBlockAt(10, 68, -3).setType(Material.OAK_BUTTON);
		world.getBlockAt(10, 69, -3).setType(Material.STONE_PRESSURE_PLATE);
		world.getBlockAt(10, 71, -3).setType(Material.SNOW);
		// A rise of 0.1 is too small to count as a jump; 0.42 is enough and lands on top of the
		// elevator at 70.
		move(0.1);
		assertStandsAt(65);
		move(0.42);
		assertStandsAt(71.0625);
	}

	@Test
	void sneakingRidesDownToAnElevatorThreeBlocksBelowOrMore() throws Exception {
		elevator(64);
		elevator(70);
		player.teleport(new Location(world, 10.5, 71.0625, -2.5, 90, 10));
		// Releasing the sneak key does nothing; only pressing it rides down, six blocks here.
		call(new PlayerToggleSneakEvent(player, false));
		assertStandsAt(71.0625);
		call(new PlayerToggleSneakEvent(player, true));
		assertStandsAt(65.0625);
	}

	@Test
	void solidBlocksStopTheRides() throws Exception {
		elevator(64);
		elevator(70);
		// Stone right above the upper elevator blocks the jump; once it is cleared, stone at 67
		// between the two elevators blocks it too.
		world.getBlockAt(10, 72, -3).setType(Material.STONE);
		move(0.42);
		assertStandsAt(65);
		world.getBlockAt(10, 72, -3).setType(Material.AIR);
		world.getBlockAt(10, 67, -3).setType(Material.STONE);
		move(0.42);
		assertStandsAt(65);
		// The same stone at 67 also stops the ride down from the upper elevator.
		player.teleport(new Location(world, 10.5, 71, -2.5, 90, 10));
		call(new PlayerToggleSneakEvent(player, true));
		assertStandsAt(71);
	}

	@Test
	void aRecordedElevatorTurnedToAirYieldsItsItemOnce() throws Exception {
		// The block turns to air without any break event; the first jump notices this and drops
		// the item, and the second jump drops nothing more.
		elevator(64).setType(Material.AIR);
		move(0.42);
		move(0.42);
		assertFalse(recorded(64));
		assertDroppedOneElevatorAt(64);
	}

	@Test
	void placingOverARecordedElevatorClearsIt() throws Exception {
		elevator(64);
		// Placing stone where an elevator was recorded clears the record and gives the elevator
		// item back.
		place(64, new ItemStack(Material.STONE, 1));
		assertFalse(recorded(64));
		assertDroppedOneElevatorAt(64);
	}

	@Test
	void theElevatorItemStaysOutOfCraftingGrids() throws Exception {
		// The player's own view has the five-slot crafting grid on top.
		InventoryView own = player.getOpenInventory();
		own.setCursor(plugin.getItemElevator(1));
		assertTrue(call(new InventoryClickEvent(own, own.getTopInventory(), 1, ClickType.LEFT)).isCancelled());
		assertFalse(call(new InventoryClickEvent(own, player.getInventory(), 1, ClickType.LEFT)).isCancelled());
		assertTrue(call(new InventoryDragEvent(own, own.getCursor(), Set.of(3))).isCancelled());
		assertFalse(call(new InventoryDragEvent(own, own.getCursor(), Set.of(9))).isCancelled());

		// Plain white wool may go into the grid; only the elevator item is kept out.
		own.setCursor(new ItemStack(Material.WHITE_WOOL, 1));
		assertFalse(call(new InventoryClickEvent(own, own.getTopInventory(), 1, ClickType.LEFT)).isCancelled());
		assertFalse(call(new InventoryDragEvent(own, own.getCursor(), Set.of(3))).isCancelled());

		// A workbench view is checked as well, with the elevator refused there by both click and
		// drag.
		InventoryView bench = player.openInventory(new Inventory(InventoryType.WORKBENCH, 10, "Crafting"));
		bench.setCursor(plugin.getItemElevator(1));
		assertTrue(call(new InventoryClickEvent(bench, bench.getTopInventory(), 5, ClickType.LEFT)).isCancelled());
		assertTrue(call(new InventoryDragEvent(bench, bench.getCursor(), Set.of(20))).isCancelled());
	}
}
