// A stand-in for the Bukkit API.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {
	public final List<Player> onlinePlayers = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Unlike Bukkit's, it returns no recipient count.
	 */
	public void broadcastMessage(String message) {
		onlinePlayers.forEach(player -> player.sendMessage(message));
	}
}
