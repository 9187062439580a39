/*
 * Registers toggleClientPinger, which inverts the shared DisplayClientPing flag in
 * GrassPinger_MianClient and hands the new value to GrassPingerConfig so that it persists in the
 * config file.
 */
package org.gp.grasspinger_mianclient.Commands;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_7157;

import org.gp.grasspinger_mianclient.GrassPinger_MianClient;
import org.gp.grasspinger_mianclient.config.GrassPingerConfig;

public class ToggleGrassDisplay {

	public static GrassPingerConfig config;

	public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher,
								class_7157 commandRegistryAccess){

		dispatcher.register(
				ClientCommandManager.literal("toggleClientPinger").executes(context ->  {
					class_310.method_1551().field_1724.method_7353(class_2561.method_43470("Toggling the Client Pinger"), false);
					// The boolean this call returns is dropped, so the command reports 1 whether
					// the flag turned on or off.
					ToggleGrassDisplay();
					return 1; }));
	}

	/**
	 * Flips the flag before reading it back, so the config receives the new value.
	 * setClientPingEnabled writes only when the stored value differs, so a flag that already
	 * matched the file causes no save.
	 */
	public static boolean ToggleGrassDisplay() {
		GrassPinger_MianClient.DisplayClientPing = !GrassPinger_MianClient.DisplayClientPing;
		boolean state = GrassPinger_MianClient.DisplayClientPing;
		GrassPingerConfig.setClientPingEnabled(state);
		return state;
	}
}
