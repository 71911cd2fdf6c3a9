// Stand-in for the Bukkit server API: who types a command; this class itself is the console.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {
	private final List<String> messages = new ArrayList<>();

	/**
	 * Kept and printed, unlike Bukkit.
	 */
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[to " + this + "] " + message);
	}

	public List<String> getMessages() {
		return messages;
	}
}
