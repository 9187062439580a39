/*
 * Keeps the mod's settings in grasspinger.toml under the Fabric config directory, through one
 * static night-config FileConfig. The constructor must run before any static getter or setter,
 * because only it assigns that field. It loads the file, adds each missing key with its default
 * and saves. Getters fall back to the defaults when a key is absent. Setters write the key and
 * then rewrite the whole file through saveConfig, but the two ping toggles skip this when the
 * value is unchanged.
 */
package org.gp.grasspinger_mianclient.config;

import com.electronwill.nightconfig.core.file.FileConfig;

import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class GrassPingerConfig {
	private static final String CONFIG_PATH = "grasspinger.toml";

	private static final String SERVER_TIMEOUT_WAITING_TIME = "ServerTimeOutWaitingTime";
	public static final int DEFAULT_SERVER_TIMEOUT_WAITING_TIME = 5000;

	private static final String SERVER_BETWEEN_WAITING_TIME = "ServerBetweenWaitingTime";
	public static final int DEFAULT_SERVER_BETWEEN_WAITING_TIME = 5000;

	private static final String SERVER_START_WAITING_TIME = "ServerStartWaitingTime";
	public static final int DEFAULT_SERVER_START_WAITING_TIME = 500;

	private static final String CLIENT_BETWEEN_WAITING_TIME = "ClientBetweenWaitingTime";
	public static final int DEFAULT_CLIENT_BETWEEN_WAITING_TIME = 5000;

	private static final String CLIENT_START_WAITING_TIME = "ClientStartWaitingTime";
	public static final int DEFAULT_CLIENT_START_WAITING_TIME = 500;

	private static final String IS_SERVERPING_ENABLED = "IsServerpingEnabled";
	private static boolean DEFAULT_IS_SERVERPING_ENABLED = true;

	private static final String IS_CLIENTPING_ENABLED = "IsClientpingEnabled";
	private static boolean DEFAULT_IS_CLIENTPING_ENABLED = true;

	/**
	 * This field is static and shared, so constructing the class again replaces it with a fresh
	 * load of the same file.
	 */
	private static FileConfig config;

	public GrassPingerConfig(){
		Path configPath = FabricLoader.getInstance().getConfigDir().resolve(CONFIG_PATH);
		// With autosave, each set also writes the file, and sync makes those writes happen on the
		// calling thread.
		config = FileConfig.builder(configPath).autosave().sync().build();
		config.load();

		ensureDefaultValue(SERVER_TIMEOUT_WAITING_TIME, DEFAULT_SERVER_TIMEOUT_WAITING_TIME);

		ensureDefaultValue(SERVER_BETWEEN_WAITING_TIME, DEFAULT_SERVER_BETWEEN_WAITING_TIME);

		ensureDefaultValue(SERVER_START_WAITING_TIME, DEFAULT_SERVER_START_WAITING_TIME);

		ensureDefaultValue(CLIENT_BETWEEN_WAITING_TIME, DEFAULT_CLIENT_BETWEEN_WAITING_TIME);

		ensureDefaultValue(CLIENT_START_WAITING_TIME, DEFAULT_CLIENT_START_WAITING_TIME);

		ensureDefaultValue(IS_SERVERPING_ENABLED, DEFAULT_IS_SERVERPING_ENABLED);

		ensureDefaultValue(IS_CLIENTPING_ENABLED, DEFAULT_IS_CLIENTPING_ENABLED);

		config.save();
	}

	/**
	 * Writes only keys that are absent, so values the user already stored, of any type, are left
	 * untouched.
	 */
	private void ensureDefaultValue(String key, Object defaultValue) {
		if (!config.contains(key)) {
			config.set(key, defaultValue);
		}
	}

	public static void saveConfig() {
		Path configPath = FabricLoader.getInstance().getConfigDir().resolve(CONFIG_PATH);

		// Remove the existing file so the save writes it anew
		if (configPath.toFile().exists()) {
			configPath.toFile().delete();
		}

		config.save();
	}

	public static int getServerTimeOutWaitingTime() {
		// Reading the value as Number accepts an int or a long from the parsed TOML; intValue
		// keeps only the low 32 bits of a larger long. A stored value that is not numeric throws
		// ClassCastException here.
		Number value = config.get(SERVER_TIMEOUT_WAITING_TIME);
		return value != null ? value.intValue() : DEFAULT_SERVER_TIMEOUT_WAITING_TIME;
	}

	public static int getServerBetweenWaitingTime() {
		Number value = config.get(SERVER_BETWEEN_WAITING_TIME);
		return value != null ? value.intValue() : DEFAULT_SERVER_BETWEEN_WAITING_TIME;
	}

	public static int getServerStartWaitingTime() {
		Number value = config.get(SERVER_START_WAITING_TIME);
		return value != null ? value.intValue() : DEFAULT_SERVER_START_WAITING_TIME;
	}

	public static int getClientBetweenWaitingTime() {
		Number value = config.get(CLIENT_BETWEEN_WAITING_TIME);
		return value != null ? value.intValue() : DEFAULT_CLIENT_BETWEEN_WAITING_TIME;
	}

	public static int getClientStartWaitingTime() {
		Number value = config.get(CLIENT_START_WAITING_TIME);
		return value != null ? value.intValue() : DEFAULT_CLIENT_START_WAITING_TIME;
	}

	public static boolean getServerPingEnabled() {
		// A missing key yields null and so the default; a present Boolean is unboxed on return.
		Boolean value = config.get(IS_SERVERPING_ENABLED);
		return value != null ? value : DEFAULT_IS_SERVERPING_ENABLED;
	}

	public static boolean getClientPingEnabled() {
		Boolean value = config.get(IS_CLIENTPING_ENABLED);
		return value != null ? value : DEFAULT_IS_CLIENTPING_ENABLED;
	}

	public static void setServerPingEnabled(boolean state){
		// Compares against the stored value, or the default if none is stored, so a call that
		// changes nothing skips the delete-and-rewrite in saveConfig.
		if(getServerPingEnabled() != state){
			config.set(IS_SERVERPING_ENABLED, state);
			saveConfig();
		}
	}

	public static void setClientPingEnabled(boolean state){
		if(getClientPingEnabled() != state){
			config.set(IS_CLIENTPING_ENABLED, state);
			saveConfig();
		}
	}

	public static void setServerTimeOutWaitingTime(int value){
		// Nothing checks the range: any int, including zero or a negative, is stored, and each
		// call rewrites the file.
		config.set(SERVER_TIMEOUT_WAITING_TIME, value);
		saveConfig();
	}

	public static void setServerBetweenWaitingTime(int value){
		config.set(SERVER_BETWEEN_WAITING_TIME, value);
		saveConfig();
	}

	public static void setServerStartWaitingTime(int value){
		config.set(SERVER_START_WAITING_TIME, value);
		saveConfig();
	}

	public static void setClientBetweenWaitingTime(int value){
		config.set(CLIENT_BETWEEN_WAITING_TIME, value);
		saveConfig();
	}

	public static void setClientStartWaitingTime(int value){
		config.set(CLIENT_START_WAITING_TIME, value);
		saveConfig();
	}
}
