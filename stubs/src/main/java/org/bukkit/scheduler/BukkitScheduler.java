// Stand-in for the Bukkit server API: runs each task once its delay in ticks is up.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private long currentTick;

	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		// The same Runnable queued twice stays one task here, unlike Bukkit.
		tasks.put(task, currentTick + Math.max(1, delay));
	}

	public void tick() {
		currentTick++;
		List<Runnable> due = new ArrayList<>();
		tasks.forEach((task, tick) -> {
			if (tick <= currentTick) due.add(task);
		});
		due.forEach(task -> {
			tasks.remove(task);
			task.run();
		});
	}
}
