/*
 * Base of the plug-in tests: each test gets a fresh temporary folder, a fresh server and a fresh
 * plug-in, which stop again after the test. The player Steve stands at 10.5/65/-2.5, above block
 * column (10, -3), where the helpers place blocks. call sends an event through the plug-in manager
 * and returns it, so a test can read the event's outcome, such as whether it was cancelled.
 */
package fr.dallavan.elevator;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in server of stubs/ with the plug-in loaded from its built classes, as a server loads it. */
abstract class PluginTest {
	@TempDir
	File dir;
	Server server;
	Elevator plugin;
	/**
	 * JUnit makes a new test instance for each test method, so the world and the player start out
	 * fresh each time.
	 */
	World world = new World("world");
	Player player = new Player("Steve", new Location(world, 10.5, 65, -2.5, 90, 10));

	@BeforeEach
	void start() throws Exception {
		server = new Server(new File(dir, "plugins"));
		plugin = (Elevator) server.loadPlugin(new File("target/classes"));
	}

	@AfterEach
	void stop() {
		// Disabling runs the plug-in's onDisable after every test.
		server.disablePlugins();
	}

	<T extends Event> T call(T event) throws Exception {
		return server.getPluginManager().callEvent(event);
	}

	Block place(int y, ItemStack hand) throws Exception {
		Block block = world.getBlockAt(10, y, -3);
		// The block takes the item's type before the event fires, as it already has on a server
		// when the event is sent.
		block.setType(hand.getType());
		call(new BlockPlaceEvent(block, hand));
		return block;
	}

	Block elevator(int y) throws Exception {
		return place(y, plugin.getItemElevator(1));
	}

	void move(double up) throws Exception {
		// getLocation returns a copy, so add changes only the event's destination, which the
		// plug-in may then act on.
		call(new PlayerMoveEvent(player, player.getLocation(), player.getLocation().add(0, up, 0)));
	}

	void assertStandsAt(double y) {
		Location at = player.getLocation();
		// Yaw and pitch are compared too, with no tolerance, so a ride must keep the direction the
		// player faces.
		assertArrayEquals(new double[] {10.5, y, -2.5, 90, 10}, new double[] {at.getX(), at.getY(), at.getZ(), at.getYaw(), at.getPitch()});
	}

	static boolean is(ItemStack item, Material type, int amount) {
		return item != null && item.getType() == type && item.getAmount() == amount;
	}
}
