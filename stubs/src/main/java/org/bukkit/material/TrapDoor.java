// Stand-in for the Bukkit server API: the trapdoor material data type.
package org.bukkit.material;

public interface TrapDoor {
}
