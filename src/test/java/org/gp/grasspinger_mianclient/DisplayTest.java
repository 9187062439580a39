package org.gp.grasspinger_mianclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Start, HUD, toggle commands, keys and the config screen; no ping runs while these do. */
class DisplayTest {
	private static String startPrinted;
	/**
	 * The file as read right after start, before any test toggles and rewrites it.
	 */
	private static String startFile;

	@BeforeAll
	static void start() throws Exception {
		Game.start("ClientBetweenWaitingTime = 600000\nServerBetweenWaitingTime = 600000\nServerTimeOutWaitingTime = 1234\n");
		startPrinted = Game.since(0);
		startFile = Game.configFile();
		Game.type("join 127.0.0.1");
	}

	/** How many of one display's three draws (two textures, one text) the HUD makes. */
	private static long draws(String plant, String textRightEdge) {
		// Counts HUD lines naming the plant, which catches its top and bottom textures, plus a
		// text line ending at this right edge; the spaces around the value stop it matching part
		// of a longer number. A shown display gives 3, a hidden one 0.
		return Game.type("hud").lines().filter(l -> l.contains(plant) || l.contains(" to " + textRightEdge + " ")).count();
	}

	private static long clientDraws() {
		return draws("tallgrass", "475.0");
	}

	private static long serverDraws() {
		return draws("liliac", "455.0");
	}

	private static void tap(String key) {
		Game.type("press " + key);
		Game.type("release " + key);
	}

	@Test
	void startWritesTheDefaultsAndKeepsAndUsesValuesAlreadyInTheFile() {
		// The 1234 written before start appears in the printed timeout, so the file's value was
		// used.
		assertTrue(startPrinted.contains("Server timeout wating time:: 1234ms"), startPrinted);
		// The three values given before start stay, and the four keys the file lacked are added
		// with 500 or true.
		for (String line : List.of("ServerTimeOutWaitingTime = 1234", "ServerBetweenWaitingTime = 600000",
				"ClientBetweenWaitingTime = 600000", "ServerStartWaitingTime = 500", "ClientStartWaitingTime = 500",
				"IsServerpingEnabled = true", "IsClientpingEnabled = true")) {
			assertTrue(startFile.contains(line), line + " in\n" + startFile);
		}
	}

	@Test
	void hudDrawsBothPlantsTintedWithEachTextRightAlignedBelow() {
		// The tint comes from FF8000 as 0xFF/255 = 1.00, 0x80/255 = 128/255 ≈ 0.50 and 0x00/255 =
		// 0.00, with alpha 1.00.
		Game.type("biome FF8000");
		List<String> hud = Game.type("hud").lines().toList();
		String tint = " size 16x16 colour 1.00,0.50,0.00,1.00";
		for (String texture : List.of("tallgrasstop.png at 460.0,20.0", "tallgrassbottom.png at 460.0,36.0",
				"liliactop.png at 440.0,20.0", "liliacbottom.png at 440.0,36.0")) {
			assertTrue(hud.contains("texture grasspinger:textures/" + texture + tint), texture + " in " + hud);
		}
		// The text's x depends on its width, so only its y and right edge are pinned.
		assertTrue(hud.stream().anyMatch(l -> l.matches("text \"-1\\.0 ms\" at [\\d.]+,54\\.0 to 475\\.0 colour FFFFFF")), hud.toString());
		assertTrue(hud.stream().anyMatch(l -> l.matches("text \"-1\\.0 ms\" at [\\d.]+,54\\.0 to 455\\.0 colour FFFFFF")), hud.toString());
	}

	@Test
	void toggleCommandsFlipTheirDisplayAndWriteTheFile() {
		// Each toggle is sent twice so the display ends shown and the file ends true for the tests
		// that follow.
		Game.type("/toggleClientPinger");
		assertEquals(0, clientDraws());
		assertTrue(Game.configFile().contains("IsClientpingEnabled = false"));
		Game.type("/toggleClientPinger");
		assertEquals(3, clientDraws());
		assertTrue(Game.configFile().contains("IsClientpingEnabled = true"));

		Game.type("/toggleServerPinger");
		assertEquals(0, serverDraws());
		assertTrue(Game.configFile().contains("IsServerpingEnabled = false"));
		Game.type("/toggleServerPinger");
		assertEquals(3, serverDraws());
		assertTrue(Game.configFile().contains("IsServerpingEnabled = true"));
	}

	@Test
	void uAndZToggleWhileHoldingNOrBFlipsUntilReleased() {
		tap("U");
		// The key's effect is polled for, for up to 10 s, rather than asserted as soon as the
		// typed line returns.
		Game.await("U to hide the client display", () -> clientDraws() == 0);
		assertTrue(Game.configFile().contains("IsClientpingEnabled = false"));
		tap("U");
		Game.await("U to show the client display", () -> clientDraws() == 3);

		tap("Z");
		Game.await("Z to hide the server display", () -> serverDraws() == 0);
		assertTrue(Game.configFile().contains("IsServerpingEnabled = false"));
		tap("Z");
		Game.await("Z to show the server display", () -> serverDraws() == 3);

		Game.type("press N");
		Game.await("holding N to hide the client display", () -> clientDraws() == 0);
		Game.type("release N");
		Game.await("releasing N to show it again", () -> clientDraws() == 3);

		Game.type("press B");
		Game.await("holding B to hide the server display", () -> serverDraws() == 0);
		Game.type("release B");
		Game.await("releasing B to show it again", () -> serverDraws() == 3);
	}

	@Test
	void configScreenSavesEditedValuesAndTheHudFollows() {
		String screen = Game.type("config");
		assertTrue(screen.contains("Client start waiting time (option.grasspinger.clientStartWaitingTime) = 500"), screen);
		Game.type("set option.grasspinger.clientStartWaitingTime 750");
		Game.type("set option.grasspinger.isServerPingEnabled false");
		Game.type("save");
		assertTrue(Game.configFile().contains("ClientStartWaitingTime = 750"));
		assertTrue(Game.configFile().contains("IsServerpingEnabled = false"));
		// Asserted straight after save, with no polling: the HUD already follows the saved value.
		assertEquals(0, serverDraws());

		Game.type("config");
		Game.type("set option.grasspinger.isServerPingEnabled true");
		Game.type("save");
		assertEquals(3, serverDraws());
	}
}
