// The server's part of the README's example, and no more: starts the stand-in server of stubs/,
// loads the built plug-in jar as a server does, and plays one player's moves.
import java.io.File;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;

public class Start {
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("target/server/plugins"));
		server.loadPlugin(new File("target/elevator-1.0.jar"));
		World world = new World("world");
		// The player stands in block (0, 65, 0), right on top of where the first elevator goes at
		// y 64.
		Player player = new Player("Steve", new Location(world, 0.5, 65, 0.5));

		// The two elevator items land in inventory slot 0, which the next line reads back.
		server.dispatchCommand(player, "elevator give 2");
		ItemStack hand = player.getInventory().getItem(0);
		System.out.println(player + " holds " + hand);

		// Two elevators six blocks apart, at y 64 and y 70, in the same column the player stands
		// in.
		place(server, world.getBlockAt(0, 64, 0), hand);
		place(server, world.getBlockAt(0, 70, 0), hand);
		// A rise of 0.42 counts as a jump; getLocation hands back a copy, so add moves only the
		// event's target and not the player.
		server.getPluginManager().callEvent(new PlayerMoveEvent(player, player.getLocation(), player.getLocation().add(0, 0.42, 0)));
		System.out.println("After jumping, " + player + " stands at " + player.getLocation());
		server.getPluginManager().callEvent(new PlayerToggleSneakEvent(player, true));
		System.out.println("After sneaking, " + player + " stands at " + player.getLocation());

		server.disablePlugins();
	}

	static void place(Server server, Block block, ItemStack hand) throws Exception {
		// The block takes the item's type before the event fires, and the hand loses one item only
		// afterwards.
		block.setType(hand.getType());
		server.getPluginManager().callEvent(new BlockPlaceEvent(block, hand));
		hand.setAmount(hand.getAmount() - 1);
	}
}
