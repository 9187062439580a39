/*
 * Registers toggleServerPinger, which inverts the shared DisplayServerPing flag in
 * GrassPinger_MianClient and passes the new value to GrassPingerConfig so that it persists in the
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

public class ToggleServerDisplay {

	public static GrassPingerConfig config;

	public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher,
								class_7157 commandRegistryAccess){

		dispatcher.register(
				ClientCommandManager.literal("toggleServerPinger").executes(context ->  {
					class_310.method_1551().field_1724.method_7353(class_2561.method_43470("Toggling the Serer Pinger"), false);
					// The returned state is dropped, so the command reports 1 whatever the flag
					// ends as.
					ToggleServerDisplay();
					return 1; }));
	}

	/**
	 * Flips the flag and then reads it back, so storage gets the post-toggle value.
	 * setServerPingEnabled writes only on a real change, so a flag that already matched the file
	 * causes no save.
	 */
	public static boolean ToggleServerDisplay() {
		GrassPinger_MianClient.DisplayServerPing = !GrassPinger_MianClient.DisplayServerPing;
		boolean state = GrassPinger_MianClient.DisplayServerPing;
		GrassPingerConfig.setServerPingEnabled(state);
		return state;
	}
}
