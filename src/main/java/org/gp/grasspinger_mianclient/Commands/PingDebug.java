/*
 * Registers the client command pingDebug, which takes an optional level from 1 to 10 and flips the
 * debug state held in GrassPinger_MianClient. When showDebugInfo is already set, the command only
 * clears it. Otherwise it applies the level and sets debugLevel relative to the running
 * sentMessages count.
 */
package org.gp.grasspinger_mianclient.Commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_7157;

import org.gp.grasspinger_mianclient.GrassPinger_MianClient;

public final class PingDebug {

	public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher,
								class_7157 commandRegistryAccess) {
		dispatcher.register(
				ClientCommandManager.literal("pingDebug")
						.then(
								ClientCommandManager.argument("level", IntegerArgumentType.integer(1, 10))
										.executes(context -> executePingDebug(context, IntegerArgumentType.getInteger(context, "level")))
						)
						.executes(context -> executePingDebug(context, 10))
		);
	}

	/**
	 * Returns 1 on both paths, which Brigadier takes as one successful execution. The message call
	 * reads field_1724 directly, so if that field is null, the call throws before any state
	 * changes.
	 */
	private static int executePingDebug(final CommandContext<FabricClientCommandSource> context, int level) {
		class_310.method_1551().field_1724.method_7353(class_2561.method_43470("Toggling The Debug info! Level: " + level), false);
		if (GrassPinger_MianClient.showDebugInfo) {
			GrassPinger_MianClient.showDebugInfo = false;
		
		} else {
			GrassPinger_MianClient.setDebugLevel(level);
			// This assignment runs after setDebugLevel, so debugLevel ends as sentMessages plus
			// level whatever that call stored. For example, 40 sent messages and level 3 give 43.
			GrassPinger_MianClient.debugLevel = GrassPinger_MianClient.sentMessages + level;
		
		}
		return 1;
	}
}
