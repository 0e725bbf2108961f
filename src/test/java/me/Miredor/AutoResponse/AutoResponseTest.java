/*
 * Drives the AutoResponse plug-in end to end: each test builds a fresh Main in a temporary folder,
 * which enables the plug-in and writes config.yml there, and then types lines as Steve.
 * OnlinePlayer prints every message to System.out, so redirecting that stream into a buffer before
 * Main is built captures what enabling printed and every reply. type() clears the buffer first, so
 * it returns only the output of its own line.
 */
package me.Miredor.AutoResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.Main;
import org.bukkit.craftbukkit.Main.OnlinePlayer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AutoResponseTest {
	/**
	 * Replies show the & colour code turned into §; only the line printed at enable keeps the raw
	 * &6.
	 */
	private static final String PREFIX = "§6[AutoResponse]";
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream got = new ByteArrayOutputStream();
	private Main main;
	private OnlinePlayer steve;
	private File config;

	@Before
	public void enable() throws Exception {
		System.setOut(new PrintStream(got, true, "UTF-8"));
		main = new Main(folder.getRoot());
		config = new File(folder.getRoot(), "config.yml");
		steve = player("Steve", "ar.help", "ar.list", "ar.add", "ar.remove", "ar.reload");
	}

	@After
	public void restore() {
		System.setOut(console);
	}

	private OnlinePlayer player(String name, String... permissions) {
		OnlinePlayer player = new OnlinePlayer(name, permissions);
		// Server.broadcastMessage reaches only players in this list, so each added player prints
		// one more copy of a public answer.
		main.server.onlinePlayers.add(player);
		return player;
	}

	private String type(String line) throws Exception {
		got.reset();
		main.type(steve, line);
		return got.toString("UTF-8");
	}

	@Test
	public void enableWritesTheConfigAndCountsOneQuestion() throws Exception {
		assertEquals("&6[AutoResponse]1 Questions loaded!\n", got.toString("UTF-8"));
		assertEquals("# AutoResponse by Sample Studio \n#  v1.5\nsettings: {prefix: '&6[AutoResponse]', pmResponse: true}\n"
				+ "'1': First Question - First Answer\n", new String(Files.readAllBytes(config.toPath()), "UTF-8"));
	}

	@Test
	public void aloneAndHelp() throws Exception {
		assertEquals(PREFIX + "Use /ar help !\n", type("/ar"));
		assertTrue(type("/ar help").startsWith(PREFIX + "Noob Response Commands: \n  - /ar add"));
	}

	@Test
	public void addListAndRemove() throws Exception {
		assertEquals(PREFIX + "hi - hello added!\n", type("/ar add hi - hello"));
		assertTrue(type("/ar list").endsWith("answers!\n§61: First Question - First Answer\n§62: hi - hello\n"));
		assertTrue(type("/ar remove 1").endsWith(PREFIX + "1 removed!\n"));
		assertTrue(type("/ar list").endsWith("\n§61: hi - hello\n"));
	}

	@Test
	public void reloadReadsAConfigEditedByHand() throws Exception {
		// A hand-written file with a bare numeric key and no settings section must still load and
		// answer with the usual prefix.
		Files.write(config.toPath(), "2: hi - hello\n".getBytes());
		type("/ar reload");
		assertEquals(PREFIX + "@Steve: hello\n", type("Hi there"));
	}

	@Test
	public void chatAnswersTheSenderOrEveryone() throws Exception {
		player("Alex");
		type("/ar add [[hi - &ahello]]");
		// Only a message that starts with the question is answered, whatever its letter case; the
		// [[ ]] are dropped and &a becomes §a.
		assertEquals("", type("oh hi"));
		String answer = PREFIX + "@Steve: §ahello\n";
		assertEquals(answer, type("Hi there"));
		// This changes the setting in memory only; with pmResponse off the answer goes to both
		// Steve and Alex, so it prints twice.
		main.plugin.getConfig().set("settings.pmResponse", false);
		assertEquals(answer + answer, type("hi"));
	}

	@Test
	public void badInputGetsTheUsage() throws Exception {
		assertEquals(PREFIX + " /ar add <question - answer>!\n", type("/ar add hi there you"));
		assertEquals(PREFIX + " /ar add <question - answer>!\n", type("/ar add hi -"));
		assertEquals(PREFIX + " /ar remove <index>!\n", type("/ar remove"));
	}

	@Test
	public void eachPartRefusesAPlayerWithoutItsPermission() throws Exception {
		// The field now names a Steve with no permissions, so type() sends as him, while the first
		// Steve stays online.
		steve = player("Steve");
		for (String part : new String[] { "help", "list", "add hi - hello", "remove 1", "reload" }) {
			assertEquals(PREFIX + "You don't have permissions for that command!\n", type("/ar " + part));
		}
	}

	@Test
	public void consoleCanUseTheCommand() throws Exception {
		// Calls onCommand directly, skipping Main.type, with a sender that grants every
		// permission; the buffer still holds the enable output, hence contains rather than equals.
		main.plugin.onCommand(new CommandSender() {
			public void sendMessage(String message) {
				System.out.println(message);
			}

			public boolean hasPermission(String name) {
				return true;
			}
		}, new Command("ar"), "ar", new String[] { "help" });
		assertTrue(got.toString("UTF-8").contains(PREFIX + "Noob Response Commands"));
	}
}
