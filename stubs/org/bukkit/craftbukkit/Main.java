// A stand-in for a Bukkit server's start: it enables the plug-in that plugin.yml names, then Steve types.
package org.bukkit.craftbukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Main {
	public final Server server = new Server();
	public final JavaPlugin plugin;
	private final Map<?, ?> commands;

	public Main(File dataFolder) throws Exception {
		Map<?, ?> description = new Yaml().load(Main.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<?, ?>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(server, dataFolder);
		plugin.onEnable();
	}

	/** "/name words…" runs a command plugin.yml declares; other lines are chat. */
	public void type(Player player, String line) throws ReflectiveOperationException {
		if (!line.startsWith("/")) {
			server.getPluginManager().callEvent(new PlayerChatEvent(player, line));
			return;
		}
		String[] words = line.substring(1).split(" ");
		// Unlike Bukkit, the name must match a plugin.yml key exactly, with no aliases or case
		// folding, and a false result from onCommand sends no usage message.
		if (commands.containsKey(words[0])) {
			plugin.onCommand(player, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		} else {
			player.sendMessage("Unknown command.");
		}
	}

	public static class OnlinePlayer implements Player {
		private final String name;
		private final String[] permissions;

		public OnlinePlayer(String name, String... permissions) {
			this.name = name;
			this.permissions = permissions;
		}

		public String getDisplayName() {
			return name;
		}

		public void sendMessage(String message) {
			System.out.println(message);
		}

		public boolean hasPermission(String permission) {
			return Arrays.asList(permissions).contains(permission);
		}
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(System.out, true, "UTF-8"));
		Main main = new Main(new File("plugins/AutoResponse"));
		Player steve = new OnlinePlayer("Steve", args);
		main.server.onlinePlayers.add(steve);
		Scanner in = new Scanner(System.in, "UTF-8");
		while (in.hasNextLine()) {
			main.type(steve, in.nextLine());
		}
		main.plugin.onDisable();
	}
}
