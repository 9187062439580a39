// Stand-in for the game's client start: loads the mods from each fabric.mod.json as the game would,
// ticks 20 times a second while a world is joined, and takes one typed line at a time.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_642;
import net.minecraft.class_746;
import net.minecraft.class_7157;
import net.minecraft.class_9779;

public class Main {
    private static final String HELP = "lines: join [ADDRESS] | leave | biome RRGGBB | /COMMAND | press KEY | release KEY"
            + " | hud | config | set OPTION VALUE | save | cancel | wait MS | quit";
    private static final class_310 CLIENT = class_310.method_1551();
    private static final List<ClothConfigScreen> screens = new ArrayList<>();
    private static CommandDispatcher<FabricClientCommandSource> dispatcher;

    public static void main(String[] args) throws IOException {
        start();
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            handle(line.trim());
        }
        System.exit(0);
    }

    /** Calls each client entrypoint's onInitializeClient, then starts the tick. */
    public static void start() {
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        new Timer("client tick", true).scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                synchronized (Main.class) {
                    try {
                        // Listeners run only while a world is joined, unlike Fabric, which fires
                        // END_CLIENT_TICK on every client tick, menus included.
                        if (CLIENT.field_1687 != null) ClientTickEvents.END_CLIENT_TICK.listeners().forEach(l -> l.onEndTick(CLIENT));
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 50, 50);
    }

    /** Takes one typed line. */
    public static void handle(String line) {
        if (line.isEmpty()) return;
        String[] words = line.split(" +", 3);
        try {
            if (words[0].equals("wait")) {
                Thread.sleep(Long.parseLong(words[1]));
            } else {
                synchronized (Main.class) {
                    run(words, line);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (RuntimeException e) {
            System.out.println("error: " + e.getMessage());
        }
    }

    private static void run(String[] words, String line) {
        boolean inWorld = CLIENT.field_1687 != null;
        switch (words[0]) {
            case "join" -> {
                CLIENT.currentServer = words.length > 1 ? new class_642(words[1]) : null;
                CLIENT.field_1687 = new class_1937();
                CLIENT.field_1724 = new class_746();
                dispatcher = new CommandDispatcher<>();
                ClientCommandRegistrationCallback.EVENT.listeners().forEach(l -> l.register(dispatcher, new class_7157()));
                System.out.println(words.length > 1 ? "joined server " + words[1] : "joined a singleplayer world");
            }
            case "leave" -> {
                CLIENT.field_1724 = null;
                CLIENT.field_1687 = null;
                CLIENT.currentServer = null;
                dispatcher = null;
                System.out.println("left the world");
            }
            case "biome" -> {
                if (!inWorld) throw new IllegalStateException("not in a world");
                CLIENT.field_1687.method_23753(CLIENT.field_1724.method_24515()).comp_349().grassColor = Integer.parseInt(words[1], 16);
            }
            // Only the first character counts: its uppercase code, which for letters A to Z equals
            // GLFW's key code.
            case "press", "release" -> class_304.setKey(Character.toUpperCase(words[1].charAt(0)), words[0].equals("press"));
            case "hud" -> {
                class_332 context = new class_332();
                // Listeners get a tick counter with no methods, unlike the game's, which gives the
                // frame's tick delta.
                HudRenderCallback.EVENT.listeners().forEach(l -> l.onHudRender(context, new class_9779() { }));
            }
            case "config" -> {
                screens.clear();
                for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
                    // Passes null as the parent screen, where Mod Menu passes the screen its
                    // config button was pressed on.
                    screens.add((ClothConfigScreen) api.getModConfigScreenFactory().create(null));
                }
                screens.forEach(System.out::println);
            }
            case "set" -> {
                if (words.length < 3) throw new IllegalArgumentException("set OPTION VALUE");
                if (!screens.stream().anyMatch(screen -> screen.set(words[1], words[2]))) {
                    throw new IllegalArgumentException("no open screen has " + words[1]);
                }
                System.out.println(words[1] + " set to " + words[2]);
            }
            case "save", "cancel" -> {
                if (words[0].equals("save")) screens.forEach(ClothConfigScreen::save);
                System.out.println(screens.isEmpty() ? "no screen is open" : words[0].equals("save") ? "saved" : "closed");
                screens.clear();
            }
            default -> {
                if (!line.startsWith("/")) throw new IllegalArgumentException("unknown line; " + HELP);
                if (!inWorld) throw new IllegalStateException("not in a world");
                try {
                    dispatcher.execute(line.substring(1), new FabricClientCommandSource() { });
                } catch (CommandSyntaxException e) {
                    CLIENT.field_1724.method_43496(class_2561.method_43470(e.getMessage()));
                }
            }
        }
    }
}
