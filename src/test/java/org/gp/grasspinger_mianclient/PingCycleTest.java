/*
 * Drives the mod through the Game harness to check how the client and server ping cycles show on
 * the HUD and in chat, and how /pingDebug gates debug output. Game.start runs once, with short
 * waiting times so that cycles repeat quickly. Before each test the debug flag is reset and a
 * plain join is typed, so no test inherits another's state. Checks poll with Game.await and read
 * output since a Game.mark.
 */
package org.gp.grasspinger_mianclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The client and server ping cycles and /pingDebug. The plant shows the cycle's state: both halves
 * while waiting, the top while pending, none after a success, the bottom after a failure.
 */
class PingCycleTest {
	private static final String NOT_CONNECTED = "[chat] You are not connected to any Server.";

	@BeforeAll
	static void start() throws Exception {
		Game.start("ClientBetweenWaitingTime = 100\nClientStartWaitingTime = 1000\nServerBetweenWaitingTime = 100\n"
				+ "ServerStartWaitingTime = 1000\nServerTimeOutWaitingTime = 300\n");
	}

	@BeforeEach
	void debugOff() {
		GrassPinger_MianClient.showDebugInfo = false;
		Game.type("join");
	}

	/** True when one display shows only these textures and this text. */
	private static boolean hudShows(String plant, String textures, String textRightEdge, String timePattern) {
		String hud = Game.type("hud");
		// Joins the halves drawn for this plant in order, so "" means none and "bottom" means only
		// the lower half.
		Matcher found = Pattern.compile(plant + "(top|bottom)").matcher(hud);
		StringBuilder shown = new StringBuilder();
		while (found.find()) shown.append(found.group(1));
		return shown.toString().equals(textures)
				&& Pattern.compile("text \"" + timePattern + "\" at [\\d.]+,54\\.0 to " + textRightEdge + " ").matcher(hud).find();
	}

	private static int count(String text, String regex) {
		// MULTILINE makes ^ and $ match at each printed line, so a message is counted only when it
		// fills a whole line.
		return (int) Pattern.compile(regex, Pattern.MULTILINE).matcher(text).results().count();
	}

	/** Waits for this many server cycles to fail, and gives what was printed meanwhile. */
	private static String serverFailures(int cycles) {
		int mark = Game.mark();
		Game.await(cycles + " server cycles", () -> count(Game.since(mark), "^Error sending PING to server$") >= cycles);
		// Reads again after the wait, so the result may hold a few lines printed after the count
		// was reached.
		return Game.since(mark);
	}

	@Test
	void clientPingShowsTheMeasuredTimeAndAFailedPingMinusOne() {
		Game.await("a measured client time", () -> hudShows("tallgrass", "", "475.0", "\\d+\\.0 ms"));
		// Changing the address is expected to make the next client ping fail; finally restores the
		// loopback address so that later tests still measure a time.
		System.setProperty("grasspinger.clientPingAddress", "");
		try {
			Game.await("a failed client ping", () -> hudShows("tallgrass", "bottom", "475.0", "-1\\.0 ms"));
		} finally {
			System.setProperty("grasspinger.clientPingAddress", "127.0.0.1");
		}
	}

	@Test
	void serverPingShowsATimeOnAServerAndFailsWithoutOneOrWithABadAddress() {
		Game.type("/pingDebug");
		int mark = Game.mark();
		Game.await("the not-connected message", () -> Game.since(mark).contains(NOT_CONNECTED));
		Game.await("a failed server ping", () -> hudShows("liliac", "bottom", "455.0", "-1\\.0 ms"));

		Game.type("join -bad");
		int badMark = Game.mark();
		Game.await("the invalid-address message", () -> Game.since(badMark).contains("[chat] Invalid Server address."));

		Game.type("join 127.0.0.1:25565"); // a server on a non-default port
		Game.await("a measured server time", () -> hudShows("liliac", "", "455.0", "\\d+\\.0 ms"));
	}

	@Test
	void pingDebugLetsThroughItsLevelTurnsOffOnASecondCallAndRefusesOutOfRange() {
		for (String refused : new String[] {"/pingDebug 0", "/pingDebug 11"}) {
			String chat = Game.type(refused);
			assertTrue(chat.contains("Integer must not be"), chat);
			assertFalse(chat.contains("Toggling The Debug info"), chat);
		}
		assertFalse(GrassPinger_MianClient.showDebugInfo);

		assertTrue(Game.type("/pingDebug 3").contains("Level: 3"));
		// At level 3, four failed cycles must carry exactly two not-connected lines.
		assertEquals(2, count(serverFailures(4), "^" + Pattern.quote(NOT_CONNECTED) + "$"));

		assertTrue(Game.type("/pingDebug").contains("Level: 10"));
		// The second bare call turns debug off, so the next three failures print no not-connected
		// line.
		Game.type("/pingDebug");
		assertEquals(0, count(serverFailures(3), "^" + Pattern.quote(NOT_CONNECTED) + "$"));
	}
}
