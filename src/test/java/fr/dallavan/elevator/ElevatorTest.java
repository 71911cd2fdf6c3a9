/*
 * Checks the plug-in's startup, its config, its recipe and its elevator command. On start, the
 * config is written to disk and a shaped recipe is registered under the key "elevator". The give
 * subcommand hands elevator items to a player only. The reload subcommand reads the edited file
 * again and rebuilds the recipe from it.
 */
package fr.dallavan.elevator;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.junit.jupiter.api.Test;

class ElevatorTest extends PluginTest {
	ShapedRecipe recipe() {
		// The key's namespace is the plug-in's name in lower case.
		return server.getRecipe(new NamespacedKey(plugin, "elevator"));
	}

	@Test
	void startWritesTheConfigAndRegistersTheRecipe() throws Exception {
		String config = Files.readString(new File(dir, "plugins/Elevator/config.yml").toPath());
		assertTrue(config.contains("unit-per-craft: 1") && config.contains("forbidden-blocks"), config);
		// The shape is eight white wool around one ender pearl, and the result is one white wool
		// named white "Elevator" and marked by its custom model data.
		assertEquals(List.of("WWW", "WEW", "WWW"), recipe().getShape());
		assertEquals(Map.of('W', Material.WHITE_WOOL, 'E', Material.ENDER_PEARL), recipe().getIngredientMap());
		ItemStack result = recipe().getResult();
		assertTrue(is(result, Material.WHITE_WOOL, 1));
		assertEquals("\u00a7fElevator", result.getItemMeta().getDisplayName());
		assertEquals(123456789, result.getItemMeta().getCustomModelData());
	}

	@Test
	void startCompletesAPartialConfigFromTheDefaults() throws Exception {
		File folder = new File(dir, "other");
		new File(folder, "Elevator").mkdirs();
		// The config holds only unit-per-craft; the missing keys must come from the defaults and
		// be written back to the file.
		Files.writeString(new File(folder, "Elevator/config.yml").toPath(), "elevator:\n  unit-per-craft: 8\n");
		// Creating a second server makes Bukkit's static server point at it from here on.
		Server other = new Server(folder);
		Elevator loaded = (Elevator) other.loadPlugin(new File("target/classes"));
		assertTrue(is(other.getRecipe(new NamespacedKey(loaded, "elevator")).getResult(), Material.WHITE_WOOL, 8));
		String config = Files.readString(new File(folder, "Elevator/config.yml").toPath());
		// The file keeps the "&f" code as written, while the item's display name uses the
		// section-sign form seen in the first test.
		assertTrue(config.contains("unit-per-craft: 8") && config.contains("name: '&fElevator'"), config);
	}

	@Test
	void giveFillsThePlayersInventoryOnly() {
		server.dispatchCommand(player, "elevator give");
		// The give command without a count gives 1 item, and each give makes its own stack in the
		// next slot.
		server.dispatchCommand(player, "elevator give 3");
		assertTrue(is(player.getInventory().getItem(0), Material.WHITE_WOOL, 1));
		assertTrue(is(player.getInventory().getItem(1), Material.WHITE_WOOL, 3));
		assertEquals(123456789, player.getInventory().getItem(1).getItemMeta().getCustomModelData());

		CommandSender console = new CommandSender();
		// The console gets false and no message, and "elevator" alone also fails without giving
		// anything.
		assertFalse(server.dispatchCommand(console, "elevator give"));
		assertTrue(console.getMessages().isEmpty());
		assertFalse(server.dispatchCommand(player, "elevator"));
		assertNull(player.getInventory().getItem(2));
	}

	@Test
	void reloadFollowsTheEditedConfigEachTime() throws Exception {
		File file = new File(dir, "plugins/Elevator/config.yml");
		// Both the name and the amount are edited on disk before the reload.
		Files.writeString(file.toPath(), Files.readString(file.toPath()).replace("&fElevator", "&cLift").replace("unit-per-craft: 1", "unit-per-craft: 4"));
		server.dispatchCommand(player, "elevator reload");
		assertTrue(is(recipe().getResult(), Material.WHITE_WOOL, 4));
		assertEquals("\u00a7cLift", recipe().getResult().getItemMeta().getDisplayName());
		assertEquals(List.of("\u00a7aConfig reloaded !"), player.getMessages());

		// "rl" does the same as "reload"; a second reload must not trip the server's
		// duplicate-recipe check, and the result stays at 4.
		server.dispatchCommand(player, "elevator rl");
		assertEquals(2, player.getMessages().size());
		assertTrue(is(recipe().getResult(), Material.WHITE_WOOL, 4));
	}
}
