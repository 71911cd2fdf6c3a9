// Stand-in for the Bukkit server API: a recipe key made of the plug-in's name and a key.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.java.JavaPlugin;

public record NamespacedKey(String namespace, String key) {
	/**
	 * Bukkit checks the key's characters; this does not.
	 */
	public NamespacedKey(JavaPlugin plugin, String key) {
		this(plugin.getName().toLowerCase(Locale.ROOT), key);
	}

	@Override
	public String toString() {
		return namespace + ":" + key;
	}
}
