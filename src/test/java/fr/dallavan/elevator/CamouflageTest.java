/*
 * Checks the elevator's camouflage menu by firing events through the helpers of PluginTest. A
 * right-click on an elevator opens a 27-slot menu whose middle slot 13 shows the block the
 * elevator is disguised as. Clicks and drags into slot 13 change the block's type, and taking the
 * item out turns the block back into white wool. The config value camouflage.active decides who
 * may open the menu.
 */
package fr.dallavan.elevator;

import static org.junit.jupiter.api.Assertions.*;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class CamouflageTest extends PluginTest {
	/**
	 * The title ends with the block's x/y/z, here 10/64/-3, the column where PluginTest places its
	 * elevators.
	 */
	static final String TITLE = "\u00a7rElevator | 10/64/-3";

	InventoryView open(Block block) throws Exception {
		// The right-click has to come back cancelled before the open view is handed out.
		assertTrue(call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block)).isCancelled());
		return player.getOpenInventory();
	}

	InventoryClickEvent click(Inventory inventory, int slot, ClickType type) throws Exception {
		return call(new InventoryClickEvent(player.getOpenInventory(), inventory, slot, type));
	}

	/**
	 * A fresh player replaces the old one at the same spot, so op, game mode and sneaking never
	 * carry over between calls; the new player starts on its own crafting view, so only a menu
	 * opened by this call can match the title.
	 */
	boolean opens(Block block, String setting, boolean op, GameMode mode, boolean sneaking) throws Exception {
		plugin.getConfig().set("camouflage.active", setting);
		player = new Player("Alex", player.getLocation());
		player.setOp(op);
		player.setGameMode(mode);
		player.setSneaking(sneaking);
		call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
		return player.getOpenInventory().getTitle().equals(TITLE);
	}

	@Test
	void rightClickOpensTheMenuShowingTheCamouflage() throws Exception {
		Block block = elevator(64);
		InventoryView menu = open(block);
		assertEquals(TITLE, menu.getTitle());
		// Every slot except 13 is filler; slot 13 stays empty while the elevator is plain white
		// wool, and shows the block's type once the block changes.
		for (int slot = 0; slot < 27; slot++) {
			if (slot != 13) assertEquals(Material.GRAY_STAINED_GLASS_PANE, menu.getItem(slot).getType());
		}
		assertNull(menu.getItem(13));
		block.setType(Material.STONE);
		assertEquals(Material.STONE, open(block).getItem(13).getType());
	}

	@Test
	void camouflageActiveDecidesWhoOpensTheMenu() throws Exception {
		Block block = elevator(64);
		// Under "yes" anyone opens the menu unless sneaking, which keeps out even a creative op;
		// "op" needs op, "creative" needs creative mode, "op-creative" needs both, and "no" keeps
		// out everyone.
		assertTrue(opens(block, "yes", false, GameMode.SURVIVAL, false));
		assertFalse(opens(block, "yes", true, GameMode.CREATIVE, true));
		assertFalse(opens(block, "op", false, GameMode.CREATIVE, false));
		assertTrue(opens(block, "op", true, GameMode.SURVIVAL, false));
		assertFalse(opens(block, "creative", true, GameMode.SURVIVAL, false));
		assertTrue(opens(block, "creative", false, GameMode.CREATIVE, false));
		assertFalse(opens(block, "op-creative", true, GameMode.SURVIVAL, false));
		assertFalse(opens(block, "op-creative", false, GameMode.CREATIVE, false));
		assertTrue(opens(block, "op-creative", true, GameMode.CREATIVE, false));
		assertFalse(opens(block, "no", true, GameMode.CREATIVE, false));
	}

	@Test
	void clickingABlockIntoSlot13CamouflagesTheElevator() throws Exception {
		Block block = elevator(64);
		InventoryView menu = open(block);
		// Each refused block leaves the click cancelled, the elevator still white wool and slot 13
		// empty.
		for (Material refused : List.of(Material.TNT, Material.WHITE_WOOL, Material.SAND, Material.RED_SAND, Material.ANVIL, Material.RED_CARPET, Material.OAK_DOOR, Material.OAK_LEAVES)) {
			menu.setCursor(new ItemStack(refused, 5));
			assertTrue(click(menu.getTopInventory(), 13, ClickType.LEFT).isCancelled());
			assertEquals(Material.WHITE_WOOL, block.getType());
			assertNull(menu.getItem(13));
		}
		menu.setCursor(new ItemStack(Material.STONE, 5));
		// The click is cancelled even when it is accepted: one stone goes into slot 13 and the
		// cursor drops from 5 to 4, so the plug-in moves the items itself.
		assertTrue(click(menu.getTopInventory(), 13, ClickType.LEFT).isCancelled());
		assertEquals(Material.STONE, block.getType());
		assertTrue(is(menu.getItem(13), Material.STONE, 1));
		assertTrue(is(menu.getCursor(), Material.STONE, 4));
		// Clicks on any other menu slot are cancelled as well.
		assertTrue(click(menu.getTopInventory(), 0, ClickType.LEFT).isCancelled());
	}

	@Test
	void takingTheCamouflageBackTurnsTheElevatorIntoWool() throws Exception {
		Block block = elevator(64);
		block.setType(Material.STONE);
		InventoryView menu = open(block);
		// Clicking slot 13 with an empty cursor hands the stone back to the cursor.
		click(menu.getTopInventory(), 13, ClickType.LEFT);
		assertEquals(Material.WHITE_WOOL, block.getType());
		assertNull(menu.getItem(13));
		assertTrue(is(menu.getCursor(), Material.STONE, 1));
	}

	@Test
	void aCamouflagedElevatorStillRides() throws Exception {
		elevator(64).setType(Material.STONE);
		elevator(70).setType(Material.BEDROCK);
		// The rides give the same heights as for uncamouflaged elevators, so the record of the
		// block, not its look, makes it an elevator.
		move(0.42);
		assertStandsAt(71.0625);
		call(new PlayerToggleSneakEvent(player, true));
		assertStandsAt(65.0625);
	}

	@Test
	void draggingABlockOntoSlot13AloneCamouflagesOneTickLater() throws Exception {
		Block block = elevator(64);
		InventoryView menu = open(block);
		ItemStack stone = new ItemStack(Material.STONE, 5);
		// A drag touching 14 only is let through, and one that covers 12 and 13 is cancelled and
		// changes nothing even after a tick.
		assertFalse(call(new InventoryDragEvent(menu, stone, Set.of(14))).isCancelled());
		assertTrue(call(new InventoryDragEvent(menu, stone, new LinkedHashSet<>(List.of(12, 13)))).isCancelled());
		server.getScheduler().tick();
		assertEquals(Material.WHITE_WOOL, block.getType());

		// A drag onto slot 13 alone is cancelled at once, and the block changes only on the next
		// scheduler tick.
		assertTrue(call(new InventoryDragEvent(menu, stone, Set.of(13))).isCancelled());
		assertEquals(Material.WHITE_WOOL, block.getType());
		server.getScheduler().tick();
		assertEquals(Material.STONE, block.getType());
		assertTrue(is(menu.getItem(13), Material.STONE, 1));
		assertTrue(is(menu.getCursor(), Material.STONE, 4));
	}

	@Test
	void shiftClicksInThePlayersInventoryAreCancelledWhileTheMenuIsOpen() throws Exception {
		open(elevator(64));
		// Only the shift-click is cancelled, since it would move the stack into the open menu; a
		// plain click in the player's own inventory passes.
		assertTrue(click(player.getInventory(), 0, ClickType.SHIFT_LEFT).isCancelled());
		assertFalse(click(player.getInventory(), 0, ClickType.LEFT).isCancelled());
	}
}
