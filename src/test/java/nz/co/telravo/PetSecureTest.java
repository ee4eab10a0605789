/*
 * Tests drive the PetSecure plugin through a StandInServer with console-style lines, then assert
 * on pets, player messages, config.yml and what is printed to standard output. Each test builds
 * its server through start, which can first write a config.yml into a temporary folder. The
 * helpers printed, said and count read results back. Update checks are answered by a local
 * HttpServer that serve starts and points the JVM's HTTP proxy properties at; stopUpdates undoes
 * this after each test so later tests do not route requests through a stopped server.
 */
package nz.co.telravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.entity.Ocelot;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import standin.StandInServer;

/**
 * Runs the plugin on the stand-in server as players use it: first what players and ops do with it,
 * then the rules that those rest on.
 */
public class PetSecureTest {

	/**
	 * A fresh root per test, so config.yml and the plugin folder never carry over between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Replaced on each start call, so a test that calls start twice asserts only on the second
	 * server.
	 */
	private StandInServer server;
	// Answers the update check through the JVM's HTTP proxy settings.
	private HttpServer updates;
	/**
	 * Read by the handler on every request, so calling serve again changes the answer without
	 * restarting the HttpServer.
	 */
	private String remoteVersion;

	@After
	public void stopUpdates() {
		if (updates != null) {
			updates.stop(0);
			// Only set by serve, so they are cleared only when serve ran.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	/**
	 * Writes config.yml unless config is null, starts the server and runs the console lines.
	 */
	private void start(String config, String... lines) throws Exception {
		// With null the plugin finds no file and writes its defaults, as
		// enableWritesTheSixDefaults expects; a given text must exist before the server starts so
		// that enabling reads it.
		if (config != null) {
			configFile().getParentFile().mkdirs();
			Files.write(configFile().toPath(), config.getBytes(StandardCharsets.UTF_8));
		}
		server = new StandInServer(folder.getRoot());
		run(lines);
	}

	private void run(String... lines) throws Exception {
		for (String line : lines) {
			server.run(line);
		}
	}

	/**
	 * What running the console lines prints to standard output.
	 */
	private String printed(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Autoflush so every println reaches the buffer before it is read; restoring in finally
		// keeps later output visible even if a line throws.
		System.setOut(new PrintStream(bytes, true));
		try {
			run(lines);
		} finally {
			System.setOut(out);
		}
		return bytes.toString();
	}

	private String said(String player) {
		// Joins all messages into one string, so contains matches text in any single message.
		return server.player(player).getMessages().toString();
	}

	private int count(String player, String text) {
		int count = 0;
		for (String message : server.player(player).getMessages()) {
			// Counts messages that contain the text, not occurrences, so one message holding it
			// twice counts once.
			count += message.contains(text) ? 1 : 0;
		}
		return count;
	}

	private File configFile() {
		return new File(folder.getRoot(), "plugins/PetSecure/config.yml");
	}

	private String config() throws IOException {
		return new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8);
	}

	private void serve(String firstLine) throws IOException {
		remoteVersion = firstLine;
		if (updates == null) {
			// Port 0 lets the system choose a free port, which is then passed to http.proxyPort.
			updates = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			updates.createContext("/petsecure.txt", exchange -> {
				byte[] body = (remoteVersion + "\n").getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			});
			updates.start();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(updates.getAddress().getPort()));
		}
	}

	@Test
	public void enableWritesTheSixDefaults() throws Exception {
		start(null);
		assertEquals("Log pet damage to console: false\nLog pet damage to in-game players with permission: false\n"
				+ "Allow wild ocelot as a cat type: false\nPlay effect on pet owner change: true\n"
				+ "Play effect on cat type change: true\nCheck for updates: true\n", config());
	}

	@Test
	public void disableWritesTheConfigBack() throws Exception {
		start(null);
		// Removing the file after enabling proves that stopping writes the config again rather
		// than leaving the old file.
		configFile().delete();
		server.stop();
		assertTrue(config().contains("Check for updates: true"));
	}

	@Test
	public void infoShowsTheVersion() throws Exception {
		start(null, "join alice", "as alice /petsecure info");
		assertEquals(1, count("alice", "This server is running PetSecure 2.01"));
	}

	@Test
	public void helpAfterHelpOrAnUnknownActionAndTheConsoleIsRefused() throws Exception {
		// The last line has no "as", so the console sends it and is refused, and it is the
		// console's only message.
		start(null, "join alice", "as alice /pets help", "as alice /pets fly", "pets info");
		assertEquals(2, count("alice", "Welcome to"));
		assertEquals(Arrays.asList("Error: Only in-game players can use that command."), server.console.getMessages());
	}

	@Test
	public void changeOwnerResolvesTheNameAtTheClick() throws Exception {
		// Bob joins after the command but before the click, and the new owner is the very Player
		// object for bob, so the name is looked up when the click happens.
		start(null, "join alice +petsecure.changeowner", "spawn tom cat alice", "as alice /pets co bob", "join bob");
		assertTrue(printed("click alice tom").contains("effect ENDER_SIGNAL"));
		assertSame(server.player("bob"), server.pet("tom").getOwner());
	}

	@Test
	public void changeCatTypeInAnyCase() throws Exception {
		// The mixed-case argument RedCat still maps to RED_CAT.
		start(null, "join alice +petsecure.changecat", "spawn tom cat alice", "as alice /pets changecat RedCat", "click alice tom");
		assertEquals(Ocelot.Type.RED_CAT, ((Ocelot) server.pet("tom")).getCatType());
	}

	@Test
	public void damageToggleLetsYouHurtYourOwnPet() throws Exception {
		start(null, "join alice +petsecure.damage", "spawn rex wolf alice");
		// Here hit returns true when the hit was cancelled: with the toggle off the owner's hit is
		// blocked, with it on one hit lands, taking the wolf from 20 to 18.
		assertTrue(server.hit(server.player("alice"), "rex"));
		run("as alice /pets d on");
		assertFalse(server.hit(server.player("alice"), "rex"));
		run("as alice /pets damage off");
		assertTrue(server.hit(server.player("alice"), "rex"));
		assertEquals(18, server.pet("rex").getHealth());
	}

	@Test
	public void growMakesABabyAnAdult() throws Exception {
		// Grow is issued twice, yet only the first clicked pet grows, so repeating the command
		// does not queue a second action.
		start(null, "join alice +petsecure.grow", "spawn tom cat alice baby", "spawn kit cat alice baby",
				"as alice /pets grow", "as alice /pets grow", "click alice tom", "click alice kit");
		assertTrue(server.pet("tom").isAdult());
		assertFalse(server.pet("kit").isAdult());
	}

	@Test
	public void shrinkMakesAnAdultABaby() throws Exception {
		start(null, "join alice +petsecure.shrink", "spawn rex wolf alice", "as alice /pets shrink", "click alice rex");
		assertFalse(server.pet("rex").isAdult());
	}

	@Test
	public void healGivesACatTenAndAWolfTwenty() throws Exception {
		// A cat is new at 10 and a wolf at 20; healing from 1 restores each to exactly those
		// values.
		start(null, "join alice +petsecure.heal", "spawn tom cat alice", "spawn rex wolf alice");
		server.pet("tom").setHealth(1);
		server.pet("rex").setHealth(1);
		run("as alice /pets heal", "click alice tom", "as alice /pets heal", "click alice rex");
		assertEquals(10, server.pet("tom").getHealth());
		assertEquals(20, server.pet("rex").getHealth());
	}

	@Test
	public void lockAgeToggles() throws Exception {
		start(null, "join alice +petsecure.lockage", "spawn rex wolf alice", "as alice /pets lockage", "click alice rex");
		assertTrue(server.pet("rex").getAgeLock());
		run("as alice /pets lockage", "click alice rex");
		assertFalse(server.pet("rex").getAgeLock());
	}

	@Test
	public void releaseUntamesAndACatTurnsWild() throws Exception {
		start(null, "join alice +petsecure.release", "spawn tom cat alice", "spawn rex wolf alice",
				"as alice /pets release", "click alice tom", "as alice /pets release", "click alice rex");
		assertFalse(server.pet("tom").isTamed());
		assertEquals(Ocelot.Type.WILD_OCELOT, ((Ocelot) server.pet("tom")).getCatType());
		assertFalse(server.pet("rex").isTamed());
	}

	@Test
	public void reloadRereadsAndWritesBackTheConfig() throws Exception {
		start(null, "join alice op");
		// A flow-style file with one key; after reload the written-back file holds just that key
		// in block style, so reloading adds no defaults.
		Files.write(configFile().toPath(), "{Allow wild ocelot as a cat type: true}".getBytes(StandardCharsets.UTF_8));
		run("as alice /pets reload", "as alice /pets cc tabby");
		assertEquals("Allow wild ocelot as a cat type: true\n", config());
		// Alice is op, so Player.hasPermission grants every permission; tabby is not a valid type,
		// and the listed types now include wildcat in GREEN (§a).
		assertTrue(said("alice").contains("Config reloaded") && said("alice").contains("\u00a7awildcat"));
	}

	@Test
	public void aHitOnSomeoneElsesPetIsBlocked() throws Exception {
		start(null, "join alice", "join bob", "spawn tom cat alice");
		String printed = printed("hit bob tom");
		assertTrue(printed.contains("hit on tom: cancelled") && !printed.contains("attempted to damage"));
		assertEquals(1, count("bob", "You cannot harm a pet that you don't own."));
		// Logging is off by default, so nothing is printed about the attempt, and the cat keeps
		// its full 10 health.
		assertEquals(10, server.pet("tom").getHealth());
	}

	@Test
	public void fishOrABoneShowsTheOwnerAndHealth() throws Exception {
		// Holding item id 350 on the cat and then 352 on the wolf, bob gets an owner-and-health
		// line for each, and both hits are cancelled.
		start(null, "join alice", "join bob", "spawn tom cat alice", "spawn rex wolf alice", "hold bob 350");
		assertTrue(server.hit(server.player("bob"), "tom"));
		run("hold bob 352");
		assertTrue(server.hit(server.player("bob"), "rex"));
		assertEquals(Arrays.asList("\u00a7eThat \u00a7acat \u00a7ebelongs to:\u00a7c alice \u00a7eHealth: \u00a7c10/10",
				"\u00a7eThat \u00a7adog \u00a7ebelongs to:\u00a7c alice. \u00a7eHealth: \u00a7c20/20"), server.player("bob").getMessages());
	}

	@Test
	public void aStrangersClickWithNothingPendingIsCancelled() throws Exception {
		start(null, "join alice", "join bob", "spawn tom cat alice", "spawn rex wolf alice");
		// With nothing pending, a non-owner's click is cancelled with one refusal per pet kind.
		assertTrue(server.click("bob", "tom"));
		assertTrue(server.click("bob", "rex"));
		assertTrue(said("bob").contains("You cannot command a cat that you don't own.")
				&& said("bob").contains("You cannot command a dog that you don't own."));
	}

	@Test
	public void anOpIsToldOfANewerVersion() throws Exception {
		serve("3.0");
		start(null, "join carol op", "join dave");
		// The version is shown with its dot removed, as getUpdateVersion returns "30" for "3.0";
		// dave is not op and hears nothing.
		assertEquals(1, count("carol", "Latest is \u00a7c30."));
		assertTrue(server.player("dave").getMessages().isEmpty());
	}

	@Test
	public void updateCheckComparesVersionsPartByPart() throws Exception {
		serve("3.0");
		start(null);
		updateChecker checker = new updateChecker((PetSecureMain) server.plugin);
		assertFalse(checker.isLatest());
		assertEquals("30", checker.getUpdateVersion());
		// The plugin is 2.01; of these only 2.02 is expected to be newer, so 2.1, an equal
		// version, an older one and non-numeric text all count as latest.
		for (String remote : new String[] { "2.02", "2.1", "2.01", "1.99", "abc" }) {
			serve(remote);
			assertEquals(remote, !remote.equals("2.02"), checker.isLatest());
		}
	}

	@Test
	public void quitDropsPendingActions() throws Exception {
		// The pending owner change is dropped on quit; after rejoining, the click finds nothing
		// pending, so bob's cat is refused even with the other permission.
		start(null, "join alice +petsecure.changeowner.other", "spawn tom cat bob", "as alice /pets co carol", "quit alice",
				"join alice +petsecure.changeowner.other", "click alice tom");
		assertEquals("bob", server.pet("tom").getOwner().getName());
		assertEquals(1, count("alice", "You cannot command a cat that you don't own."));
	}

	@Test
	public void theClickTellsTheBasePermissionFromOther() throws Exception {
		start(null, "join alice +petsecure.heal", "join carol +petsecure.heal.other", "spawn tom cat alice", "spawn rex wolf alice",
				"spawn kit cat carol");
		server.pet("tom").setHealth(1);
		server.pet("rex").setHealth(1);
		server.pet("kit").setHealth(1);
		// Alice heals her own cat, then a second heal on carol's kit fails her missing heal.other
		// check; that failure uses up the action, so her next click gets the ownership refusal.
		run("as alice /pets heal", "click alice tom", "as alice /pets heal");
		assertTrue(server.click("alice", "kit"));
		assertTrue(server.click("alice", "kit"));
		// Carol holds only heal.other: she heals alice's wolf to 20, but her own kit needs the
		// base heal permission, so it stays at 1.
		run("as carol /pets heal", "click carol rex", "as carol /pets heal");
		assertTrue(server.click("carol", "kit"));
		assertEquals(Arrays.asList(10, 20, 1), Arrays.asList(server.pet("tom").getHealth(), server.pet("rex").getHealth(), server.pet("kit").getHealth()));
		assertEquals(1, count("alice", "You do not have permission to heal this cat."));
		assertEquals(1, count("alice", "You cannot command a cat that you don't own."));
		assertEquals(1, count("carol", "You do not have permission to heal this cat."));
	}

	@Test
	public void growingAnAdultOrShrinkingABabyChangesNothingAndUsesTheActionUp() throws Exception {
		start(null, "join alice +petsecure.grow +petsecure.shrink", "spawn tom cat alice", "spawn rex wolf alice baby",
				"as alice /pets grow", "click alice tom", "as alice /pets shrink", "click alice rex", "click alice tom", "click alice rex");
		assertTrue(server.pet("tom").isAdult());
		assertFalse(server.pet("rex").isAdult());
		assertEquals(2, count("alice", "\u00a7cYou can only turn"));
		// Each refusal also uses up the action, and with only four messages in all, the two later
		// clicks cannot have repeated it.
		assertEquals(4, server.player("alice").getMessages().size());
	}

	@Test
	public void anExistingConfigIsKeptAndAMissingKeyFallsBackToTrue() throws Exception {
		start("Play effect on pet owner change: false\n", "join alice", "join bob", "spawn tom cat alice");
		assertEquals("Play effect on pet owner change: false\n", config());
		// The file is kept exactly as given, and the missing console-logging key counts as true,
		// so bob's attempt is printed with its world and X position.
		assertTrue(printed("hit bob tom").contains("Player bob attempted to damage pet at:\n\u00a7cWorld: \u00a7aworld\u00a7c X: \u00a7a12.0"));
	}

	@Test
	public void anUnknownCatTypeListsTheTypesWithWildcatOnlyWhenAllowed() throws Exception {
		start(null, "join alice +petsecure.changecat", "as alice /pets cc wildcat");
		assertEquals(1, count("alice", "Error: You entered a invalid cat type."));
		assertEquals(0, count("alice", "wildcat"));
		// Starts a second server with wildcat allowed; the command on wildcat then succeeds, and
		// the tabby error lists wildcat once.
		start("Allow wild ocelot as a cat type: true\n", "join alice +petsecure.changecat", "as alice /pets cc wildcat", "as alice /pets cc tabby");
		assertEquals(1, count("alice", "To change the type of your cat to \u00a7cwildcat"));
		assertEquals(1, count("alice", "\u00a7awildcat"));
	}

	@Test
	public void aWrongDamageValueOrArgumentCountGivesTheHelp() throws Exception {
		start(null, "join alice +petsecure.damage", "as alice /pets d maybe", "as alice /pets", "as alice /pets co a b");
		assertEquals(3, count("alice", "Welcome to"));
		// All three malformed commands give the help, but only two also carry the argument-count
		// line.
		assertEquals(2, count("alice", "Too many or too few arguments."));
	}

	@Test
	public void damageNeedsPermissionAndToggleAndSnowballsNeverHurt() throws Exception {
		start("Log pet damage to in-game players with permission: true\n", "join alice", "join root op", "join mod +petsecure.notify",
				"spawn tom cat alice", "spawn kit cat");
		assertTrue(server.hit(server.player("root"), "tom"));
		run("as root /pets d on");
		// An op with the toggle on can hurt another player's pet: one landed hit takes the cat
		// from 10 to 8.
		assertFalse(server.hit(server.player("root"), "tom"));
		assertEquals(8, server.pet("tom").getHealth());
		assertTrue(server.hit(server.player("alice"), "tom"));
		// The owner lacks the damage permission and is refused; mod holds notify and gets the
		// attempt because in-game logging is on.
		assertEquals(1, count("alice", "You do not have permission to damage your pet."));
		assertEquals(1, count("mod", "Player alice attempted to damage pet at:\n\u00a7cWorld: \u00a7aworld\u00a7c X: \u00a7a12.7"));
		// The kit has no owner, yet a snowball hit on it is still cancelled.
		assertTrue(printed("snowball kit").contains("hit on kit: cancelled"));
	}

	@Test
	public void noNoticeWhenUpToDateOrChecksAreOff() throws Exception {
		serve("2.01");
		start(null, "join carol op");
		assertTrue(server.player("carol").getMessages().isEmpty());
		// Reuses the running HttpServer and only changes its answer; with checks turned off, even
		// a newer version brings no notice to an op.
		serve("3.0");
		start("Check for updates: false\n", "join dave op");
		assertTrue(server.player("dave").getMessages().isEmpty());
	}
}
