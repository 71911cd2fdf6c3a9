// The server's part of the README's example, and no more: starts the stand-in server of stubs/,
// loads the built plug-in jar as a server does, and plays one player's moves.
import java.io.File;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class Start {
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("target/server/plugins"));
		server.loadPlugin(new File("target/elevator-1.0.jar"));
		World world = new World("world");
		Player player = new Player("Steve", new Location(world, 0.5, 65, 0.5));

		server.dispatchCommand(player, "elevator give 2");
		System.out.println(player + " holds " + player.getInventory().getItem(0));

		server.disablePlugins();
	}
}
