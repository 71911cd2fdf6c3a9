package fr.dallavan.elevator;

import fr.dallavan.elevator.commands.CommandExecutor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Elevator extends JavaPlugin {
	private FileConfiguration data;
	
	public void onEnable(){
		this.saveDefaultConfig();
		getServer().getPluginManager().registerEvents(new ElevatorListerner(this), this);
		getCommand("elevator").setExecutor(new CommandExecutor(this));
		
		this.load();
		
		//Finally
		System.out.println("Simple Elevator is a successful start !");
	}
	
	public void load(){
		data = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		
		FileConfiguration config = this.getConfig();
		config.options().copyDefaults(true);
		this.saveConfig();
		
		//Recipe
		List<String> recipe = config.getStringList("elevator.recipe");
		Map<Character, Material> ingredients = new HashMap<>();
		ConfigurationSection ingredientsSection = config.getConfigurationSection("elevator.ingredients");
		
		// Only the first character of each ingredient key is used, so keys sharing a first letter
		// overwrite each other; an unknown material name throws here and stops loading.
		for (String key : ingredientsSection.getKeys(false)) {
			Material material = Material.valueOf(ingredientsSection.getString(key));
			ingredients.put(key.charAt(0), material);
		}
		
		NamespacedKey key = new NamespacedKey(this, "elevator");
		ShapedRecipe elevatorRecipe = new ShapedRecipe(key, this.getItemElevator(this.getConfig().getInt("elevator.unit-per-craft", 1)));
		// Each shape row must use only characters given an ingredient below, or setIngredient and
		// the recipe disagree.
		elevatorRecipe.shape(recipe.toArray(new String[0]));
		
		for (Map.Entry<Character, Material> entry : ingredients.entrySet()) {
			elevatorRecipe.setIngredient(entry.getKey(), entry.getValue());
		}
		
		// Calling load a second time registers the same key again, which the server may reject.
		this.getServer().addRecipe(elevatorRecipe);
	}
	
	public void onDisable(){
		System.out.println("Simple Elevator is to stop !");
	}
	
	//Data recup methodes
	
	/**
	 * Get data information.<br>
	 * Return defaut if the entrie doesn't exist.
	 * @param path
	 * 			Entrie path in the data file.
	 * @param defaut
	 * 			Defaut return if the entrie doesn't exist.
	 * @return any Value in the data file.
	 */
	public Boolean getData(String path, Boolean defaut){
		// The file is reread on every call so values written by setData are seen at once; this
		// costs a disk read per lookup.
		data = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		return data.getBoolean(path, defaut);
	}
	
	/**
	 * Set data information.
	 * @param path
	 * 			Entrie path in the data file.
	 * @param x
	 * 			Value to be setted.
	 */
	public void setData(String path, Boolean x){
		// Reloading before the change keeps other entries written since the last read from being
		// overwritten by a stale copy.
		data = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		data.set(path, x);
		try {
			// A failed save only prints the trace; the change then exists in memory until the next
			// reload drops it.
			data.save(new File(getDataFolder(), "data.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	//Others
	
	/**
	 * Test is a Block is an elevator
	 * @param b
	 * 			Block to test
	 * @return true if the block is an elevator; else return false.
	 */
	public Boolean isElevator(Block b){
		Location loc = b.getLocation();
		// The key is "elevator.<world>.<x>-<y>-<z>", e.g. block (10, 64, -3) in world "world"
		// gives "elevator.world.10-64--3"; placeElevator and breakElevator must build the same
		// string or lookups miss.
		if (this.getData("elevator."+ loc.getWorld().getName() +"."+ loc.getBlockX() +"-"+ loc.getBlockY() +"-"+ loc.getBlockZ(), false)) {
			Material m = b.getType();
			try{
				// A block still marked as an elevator but now air is cleared from the data file
				// and its item dropped, so each recorded elevator yields its item back at most
				// once.
				if((m==Material.AIR || m==Material.CAVE_AIR) || (m==Material.LEGACY_AIR)){
					this.breakElevator(b);
					b.getWorld().dropItemNaturally(b.getLocation(), this.getItemElevator(1));
					return false;
				}
				else return true;
			}catch(Exception e){return true;}
		}else return false;
	}
	
	/**
	 * Place the Block in the data file
	 * @param b
	 * 			Block to place.
	 */
	public void placeElevator(Block b){
		Location loc = b.getLocation();
		this.setData("elevator."+ loc.getWorld().getName() +"."+ loc.getBlockX() +"-"+ loc.getBlockY() +"-"+ loc.getBlockZ(), true);
	}
	
	/**
	 * Break the block from the data file
	 * @param b
	 * 			Block to break.
	 */
	public void breakElevator(Block b){
		Location loc = b.getLocation();
		this.setData("elevator."+ loc.getWorld().getName() +"."+ loc.getBlockX() +"-"+ loc.getBlockY() +"-"+ loc.getBlockZ(), false);
	}
	
	/**
	 * Get an item
	 * @param material
	 * 			Material Of the item
	 * @param name
	 * 			Name of the item
	 * @param lore1
	 * 			First or Only one/ lore line of the item
	 * @param lore2
	 * 			Second lore line of the item
	 * @param itemflag
	 * 			ItemFlag of the item
	 * @return ItemStack
	 */
    public ItemStack getItem(Material material, String name, String lore1, String lore2, ItemFlag itemflag){
    	ItemStack it = new ItemStack(material, 1);
    	ItemMeta meta = it.getItemMeta();
    	if(name != null) meta.setDisplayName(name);
    	List<String> lore=new ArrayList<String>();
    	if(lore1 != null)  lore.add(lore1);
    	if(lore2 != null)  lore.add(lore2);
    	meta.setLore(lore);
    	if(itemflag != null) meta.addItemFlags(itemflag);	
    	it.setItemMeta(meta);
    	return it;
    }
    
    /**
     * Get the elevator item
     * @param quantity
     * 			Amount of elevators in the stack
     * @return the elevator ItemStack
     */
	public ItemStack getItemElevator(int quantity) {
        ItemStack elevator = new ItemStack(Material.WHITE_WOOL, quantity);
        ItemMeta meta = elevator.getItemMeta();
        // Fails with a NullPointerException if "elevator.name" is absent from the config.
        meta.setDisplayName(this.getConfig().getString("elevator.name").replace("&", "§"));
        // The custom model data and hidden enchantment mark this wool apart from plain white wool
        // in item comparisons.
        meta.setCustomModelData(123456789);
        meta.addEnchant(Enchantment.DIG_SPEED, 0 , true);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        elevator.setItemMeta(meta);
        return elevator;
    }
	
	/**
	 * Get a Location from String
	 * @param locationText
	 * 			text of location
	 * @param world
	 * 			in which world
	 * @return World Location
	 */
    public Location getElevatorLocation(String locationText, World world) {
		// Expects text like "name | 10/64/-3": the part after " | " holds integer x/y/z; a missing
		// part or non-integer throws.
		String[] parts = locationText.split(" \\| "); // Divider les noms et positions
        String[] coords = parts[1].split("/"); // Diviser les coordonnées en x/y/z
        
        int x = Integer.parseInt(coords[0]);
        int y = Integer.parseInt(coords[1]);
        int z = Integer.parseInt(coords[2]);

        return new Location(world, x, y, z);
    }
}
