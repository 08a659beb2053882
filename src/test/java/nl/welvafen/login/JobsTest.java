/*
 * Runs the register and login plugin end to end through ConsoleServer: each test types player
 * lines as console input, then checks the printed messages and the files left under plugins/.
 * Every run call is one whole server session, from enabling the plugin to disabling it when the
 * input ends, with the player list cleared at its start. The plugins folder is wiped before each
 * test, so config.yml is written anew unless a test seeds it first.
 */
package nl.welvafen.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.ConsoleServer;
import org.junit.Before;
import org.junit.Test;

// Each job driven through the stand-in server, run in target/ (see the pom), from an empty plugins/ folder
public class JobsTest {

	@Before
	public void emptyPlugins() throws Exception {
		if (new File("plugins").exists()) {
			try (Stream<Path> files = Files.walk(Paths.get("plugins"))) {
				// Reverse order deletes each file before the folder holding it, since File.delete
				// leaves a non-empty directory in place.
				files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
	}

	private String run(String... lines) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Lines become the console input, one per line; run() with none makes the server just
		// enable and disable the plugin, which is all the config test needs.
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)));
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			ConsoleServer.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return new String(printed.toByteArray(), StandardCharsets.UTF_8);
	}

	private String fileOf(String player) throws Exception {
		return new String(Files.readAllBytes(Paths.get("plugins", "Login V2", "users", player + ".yml")), StandardCharsets.UTF_8);
	}

	@Test
	public void startSavesTheDefaultConfig() throws Exception {
		run();
		String config = new String(Files.readAllBytes(Paths.get("plugins", "Security", "config.yml")), StandardCharsets.UTF_8);
		assertTrue(config.contains("reloadlogin: true") && config.contains("attempts: true") && config.contains("attemptsmax: 3"));
	}

	@Test
	public void registerStoresTheEncodedPasswordOnce() throws Exception {
		String printed = run("ann /register secret", "ann /register other");
		assertTrue(printed.contains("ann: \u00a7cYou have registered succesfully, your password is secret"));
		assertTrue(printed.contains("ann: \u00a7cYou already have a password"));
		assertTrue(fileOf("ann").contains("password: c2VjcmV0"));
	}

	@Test
	public void wrongLoginsAreCountedAndKickAtTheMaximum() throws Exception {
		// zed, unregistered, still counts 1/3; ben's third wrong login reaches the default maximum
		// of 3 and kicks him, so the next line makes a new ben who logs in, and after quit he must
		// log in again.
		String printed = run("zed /login x", "ben /register pw", "ben /login a", "ben /login b", "ben /login c", "ben /login pw", "ben /login pw", "ben quit", "ben /login pw");
		assertTrue(printed.startsWith("zed: \u00a7cYou have entered the incorrent password 1/3 times"));
		assertTrue(printed.contains("ben: \u00a7cYou have entered the incorrent password 2/3 times"));
		assertTrue(printed.contains("ben was kicked: Entered the wrong password 3 times\nben: \u00a7aYou succesfully logged in!\nben: \u00a7cYou are already logged in\nben: \u00a7aYou succesfully logged in!\n"));
	}

	@Test
	public void wrongLoginsAreNotCountedWithoutAttempts() throws Exception {
		new File("plugins/Security").mkdirs();
		// Seeded before run, so saveDefaultConfig finds it and keeps it; the two wrong logins then
		// get the plain message, with no count and no kick despite a maximum of 1.
		Files.write(Paths.get("plugins", "Security", "config.yml"), "attempts: false\nattemptsmax: 1\n".getBytes(StandardCharsets.UTF_8));
		String printed = run("hal /register pw", "hal /login a", "hal /login b");
		assertTrue(printed.endsWith("hal: \u00a7cYou have entered the incorrect password\nhal: \u00a7cYou have entered the incorrect password\n"));
	}

	@Test
	public void changepassNeedsALogin() throws Exception {
		String printed = run("cas /register old", "cas /changepass old old2", "cas /login old", "cas /changepass bad x", "cas /changepass old old2");
		assertTrue(printed.contains("cas: \u00a7cYou need to be logged in for this\ncas: \u00a7aYou succesfully logged in!\ncas: \u00a7cIncorrect password as argument"));
		assertTrue(printed.contains("cas: \u00a7aYour password has changed to old2"));
		assertTrue(fileOf("cas").contains("password: b2xkMg=="));
	}

	@Test
	public void actionsBeforeLoginPrompt() throws Exception {
		// The first move prints 0 64 0 though ConsoleServer stepped dan to 1, so the plugin sent
		// him back; drop and click before login print only the prompt.
		String printed = run("dan move", "dan interact", "dan /register pw", "dan drop", "dan click", "dan /login pw", "dan move", "dan interact");
		String register = "dan: \u00a7cYou need to register first";
		String login = "dan: \u00a7cYou need to log in first using '/login <password>'\n";
		assertTrue(printed.startsWith(register));
		assertTrue(printed.contains("dan is at 0 64 0\n" + register));
		assertTrue(printed.contains(login + login + "dan: \u00a7aYou succesfully logged in!\ndan is at 1 64 0\ndan interacted\n"));
	}

	@Test
	public void commandsBeforeLoginAreRefused() throws Exception {
		// A /register later in the line does not let /spawn through; after login /spawn reaches
		// dispatch, which knows no such command.
		String printed = run("eve /spawn", "eve /register pw", "eve /spawn /register", "eve /login pw", "eve /spawn");
		assertTrue(printed.startsWith("eve: \u00a7cYou need to log in before you can use commands\n"));
		assertTrue(printed.contains("pw\neve: \u00a7cYou need to log in before you can use commands\n"));
		assertTrue(printed.endsWith("eve: Unknown command: spawn\n"));
	}

	@Test
	public void loginsSurviveAReload() throws Exception {
		// Logins outlive a reload: fay, logged in before it, moves to 1 64 0, while gus, only
		// registered, is sent back to 0 64 0.
		String printed = run("fay /register pw", "fay /login pw", "gus /register pw", "reload", "fay move", "gus move");
		assertTrue(printed.contains("fay is at 1 64 0"));
		assertTrue(printed.contains("gus is at 0 64 0"));
		assertFalse(printed.contains("fay: \u00a7cYou need to log in"));
	}
}
