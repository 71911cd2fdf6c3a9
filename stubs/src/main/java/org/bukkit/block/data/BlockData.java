// Stand-in for the Bukkit server API: the state data of a placed block.
package org.bukkit.block.data;

/**
 * Empty here; Bukkit's declares methods.
 */
public interface BlockData {
}
