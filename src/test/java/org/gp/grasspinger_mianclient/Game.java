package org.gp.grasspinger_mianclient;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import net.minecraft.client.main.Main;

/**
 * Starts the mod once in this JVM through the stand-in game, in a temporary game directory with the
 * client ping pointed at 127.0.0.1, and reads what the game prints.
 */
final class Game {
	private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private static Path configFile;

	static void start(String toml) throws IOException {
		Path gameDir = Files.createTempDirectory("game");
		configFile = Files.createDirectories(gameDir.resolve("config")).resolve("grasspinger.toml");
		Files.writeString(configFile, toml);
		System.setProperty("gameDir", gameDir.toString());
		System.setProperty("grasspinger.clientPingAddress", "127.0.0.1");
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		Main.start();
	}

	/** Types a line and gives what was printed while it ran. */
	static String type(String line) {
		int mark = printed.size();
		Main.handle(line);
		return since(mark);
	}

	static int mark() {
		return printed.size();
	}

	static String since(int mark) {
		byte[] all = printed.toByteArray();
		return new String(Arrays.copyOfRange(all, mark, all.length), StandardCharsets.UTF_8);
	}

	static String configFile() {
		try {
			return Files.readString(configFile);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Polls for at most 10 s. */
	static void await(String what, BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 10_000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
