/*
 * Handles the elevator command: "give" puts elevator items in the sender's inventory, while
 * "reload" or "rl" removes the recipe keyed "elevator", rereads the config and runs the plugin's
 * load step; a false return makes Bukkit show the command's usage.
 */
package fr.dallavan.elevator.commands;

import fr.dallavan.elevator.Elevator;

import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandExecutor implements org.bukkit.command.CommandExecutor {
	
	private Elevator main;
	
	public CommandExecutor(Elevator elevator) {
		this.main = elevator;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if(cmd.getName().equalsIgnoreCase("elevator")) {
			
			// With no subcommand there is nothing to act on, so usage is shown.
			if (args.length == 0) return false;
			
			// A console "give", or "give" with more than one extra argument, falls through here
			// and ends returning false.
			if (args[0].equalsIgnoreCase("give") && sender instanceof Player) { 
			    Player player = (Player) sender;
			    if (args.length == 1) {
			    	player.getInventory().addItem(main.getItemElevator(1));
			    	return true;
			    }
			    if (args.length == 2) {
			    	// A non-numeric amount makes parseInt throw NumberFormatException.
			    	player.getInventory().addItem(main.getItemElevator(Integer.parseInt(args[1])));
			    	return true;
			    }
			}
			
			if (args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("rl")) {
				NamespacedKey elevator = new NamespacedKey(main, "elevator");
				main.getServer().removeRecipe(elevator);
				main.reloadConfig();
				main.load();
				System.out.println("Simple Elevator : Config reloaded !");
				if (sender instanceof Player) sender.sendMessage("§aConfig reloaded !");
				return true;
			}

		}

		return false;
	}
	

}
