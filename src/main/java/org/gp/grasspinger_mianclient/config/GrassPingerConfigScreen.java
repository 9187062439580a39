/*
 * Builds the Cloth Config settings screen with three categories, holding two ping toggles and five
 * millisecond timing fields. Each entry is prefilled from the current GrassPingerConfig getter,
 * and the timing fields reset to that class's defaults. On save, Cloth Config calls each entry's
 * save consumer, which writes into the shared FileConfig, and then the saving runnable rewrites
 * the file and tells GrassPinger_MianClient to reread it. The config must already be constructed,
 * because every getter here reads its static field.
 */
package org.gp.grasspinger_mianclient.config;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.class_2561;
import net.minecraft.class_437;

import org.gp.grasspinger_mianclient.GrassPinger_MianClient;

public class GrassPingerConfigScreen {
	/**
	 * Each call builds a new screen, so the fields show the values current at that moment. parent
	 * is the screen Cloth Config returns to when this one closes.
	 */
	public static class_437 create(class_437 parent) {
		ConfigBuilder builder = ConfigBuilder.create()
				.setParentScreen(parent)
				.setTitle(class_2561.method_43471("title.grasspinger.config"));

		// Categories appear as tabs in the order they are created here, so the toggles come first,
		// then the server times, then the client times.
		ConfigCategory Toggles = builder.getOrCreateCategory(class_2561.method_43471("category.grasspinger.toggles"));
		ConfigCategory ServerWaitingTimes = builder.getOrCreateCategory(class_2561.method_43471("category.grasspinger.server.waiting_times"));
		ConfigCategory ClientWaitingTimes = builder.getOrCreateCategory(class_2561.method_43471("category.grasspinger.client.waiting_times"));

		ConfigEntryBuilder entryBuilder = builder.entryBuilder();

		// The int fields set no minimum or maximum, so zero and negative values are passed to the
		// setters.
		ServerWaitingTimes.addEntry(entryBuilder.startIntField(
						class_2561.method_43471("option.grasspinger.serverTimeoutWaitingTime"), GrassPingerConfig.getServerTimeOutWaitingTime())
				.setDefaultValue(GrassPingerConfig.DEFAULT_SERVER_TIMEOUT_WAITING_TIME)
				.setSaveConsumer(GrassPingerConfig::setServerTimeOutWaitingTime)
				.setTooltip(class_2561.method_30163("§e❗ Important:\n§f(You will need to restart the game for the changes to take effect)\n\n" +
						"§7Description:\nIf the server ping fails, wait for this duration (in ms) before retrying."))
				.build()
		);

		// The initial value comes from the stored key, not the default, so a value saved earlier
		// shows until the user resets it.
		ServerWaitingTimes.addEntry(entryBuilder.startIntField(
						class_2561.method_43471("option.grasspinger.serverBetweenWaitingTime"), GrassPingerConfig.getServerBetweenWaitingTime())
				.setDefaultValue(GrassPingerConfig.DEFAULT_SERVER_BETWEEN_WAITING_TIME)
				.setSaveConsumer(GrassPingerConfig::setServerBetweenWaitingTime)
				.setTooltip(class_2561.method_30163("§e❗ Important:\n§f(You will need to restart the game for the changes to take effect)\n\n" +
						"§7Description:\nInterval between each server ping (in ms)."))
				.build()
		);

		ServerWaitingTimes.addEntry(entryBuilder.startIntField(
						class_2561.method_43471("option.grasspinger.serverStartWaitingTime"), GrassPingerConfig.getServerStartWaitingTime())
				.setDefaultValue(GrassPingerConfig.DEFAULT_SERVER_START_WAITING_TIME)
				.setSaveConsumer(GrassPingerConfig::setServerStartWaitingTime)
				.setTooltip(class_2561.method_30163("§e❗ Important:\n§f(You will need to restart the game for the changes to take effect)\n\n" +
						"§7Description:\nWait time (in ms) before starting the next server ping after a successful ping."))
				.build()
		);


		// The client timing fields mirror the server ones but write to their own keys, so the two
		// sets of timings never affect each other.
		ClientWaitingTimes.addEntry(entryBuilder.startIntField(
						class_2561.method_43471("option.grasspinger.clientBetweenWaitingTime"), GrassPingerConfig.getClientBetweenWaitingTime())
				.setDefaultValue(GrassPingerConfig.DEFAULT_CLIENT_BETWEEN_WAITING_TIME)
				.setSaveConsumer(GrassPingerConfig::setClientBetweenWaitingTime)
				.setTooltip(class_2561.method_30163("§e❗ Important:\n§f(You will need to restart the game for the changes to take effect)\n\n" +
						"§7Description:\nInterval between each client ping (in ms)."))
				.build()
		);

		ClientWaitingTimes.addEntry(entryBuilder.startIntField(
						class_2561.method_43471("option.grasspinger.clientStartWaitingTime"), GrassPingerConfig.getClientStartWaitingTime())
				.setDefaultValue(GrassPingerConfig.DEFAULT_CLIENT_START_WAITING_TIME)
				.setSaveConsumer(GrassPingerConfig::setClientStartWaitingTime)
				.setTooltip(class_2561.method_30163("§e❗ Important:\n§f(You will need to restart the game for the changes to take effect)\n\n" +
						"§7Description:\nWait time (in ms) before starting the next client ping after a successful ping."))
				.build()
		);

		// The reset value is the literal true, equal in value to the private
		// DEFAULT_IS_SERVERPING_ENABLED but not linked to it, so a change to one is not reflected
		// in the other.
		Toggles.addEntry(entryBuilder.startBooleanToggle(
						class_2561.method_43471("option.grasspinger.isServerPingEnabled"), GrassPingerConfig.getServerPingEnabled())
				.setDefaultValue(true)
				.setSaveConsumer(GrassPingerConfig::setServerPingEnabled)
				.setTooltip(class_2561.method_30163("Enable or disable server ping display in the top right corner."))
				.build()
		);

		Toggles.addEntry(entryBuilder.startBooleanToggle(
						class_2561.method_43471("option.grasspinger.isClientPingEnabled"), GrassPingerConfig.getClientPingEnabled())
				.setDefaultValue(true)
				.setSaveConsumer(GrassPingerConfig::setClientPingEnabled)
				.setTooltip(class_2561.method_30163("Enable or disable client ping display to Google in the top right corner."))
				.build()
		);


		// Saves the whole file once more after the entries are applied, then the HUD follows it.
		builder.setSavingRunnable(() -> {
			GrassPingerConfig.saveConfig();
			GrassPinger_MianClient.UpdateConfig();
		});

		// The built screen has written nothing yet; values reach the config only when the user
		// saves.
		return builder.build();
	}
}
