// Stand-in for the Bukkit server API: the block data of a trapdoor.
package org.bukkit.block.data.type;

import org.bukkit.block.data.BlockData;

/**
 * Empty here; Bukkit's declares methods.
 */
public interface TrapDoor extends BlockData {
}
