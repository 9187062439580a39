package org.gp.grasspinger_mianclient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1163;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_9779;

import org.gp.grasspinger_mianclient.Commands.PingDebug;
import org.gp.grasspinger_mianclient.Commands.ToggleGrassDisplay;
import org.gp.grasspinger_mianclient.Commands.ToggleServerDisplay;
import org.gp.grasspinger_mianclient.config.GrassPingerConfig;
import org.lwjgl.glfw.GLFW;

public class GrassPinger_MianClient implements ClientModInitializer {
    private static GrassPingerConfig config;
    /**
     * Each plant is two 16x16 textures. The top half is drawn at y 20 and the bottom half at y 36,
     * so the two join into one plant.
     */
    private final class_2960 tallGrassBottom = class_2960.method_60655("grasspinger", "textures/tallgrassbottom.png");
    private final class_2960 tallGrassTop = class_2960.method_60655("grasspinger", "textures/tallgrasstop.png");
    private final class_2960 liliacBottom = class_2960.method_60655("grasspinger", "textures/liliacbottom.png");
    private final class_2960 liliacTop = class_2960.method_60655("grasspinger", "textures/liliactop.png");

    // Flags to toggle visibility of the images
    private boolean showBottomImage = true; // Start with the lower image always shown
    private boolean showTopImage = true;    // Initially, the upper image is also shown

    /**
     * These mirror showBottomImage and showTopImage for the second plant, which stands for the
     * server ping.
     */
    private boolean showBottomServerImage = true;
    private boolean showTopServerImage = true;

    public static boolean DisplayServerPing = true;
    public static boolean DisplayClientPing = true;

    /**
     * These are delays in milliseconds. They are read from the config only once, in
     * onInitializeClient. UpdateConfig refreshes only the display flags, not these.
     */
    public int ServerTimeoutWaitingTime;
    public int ServerStartWaitingTime;
    public int ServerBetweenWaitingTime;
    public int ClientBetweenWaitingTime;
    public int ClientStartWaitingTime;

    @Override
    public void onInitializeClient() {
        System.out.println("Initializing GrassPingerClient...");

        config = new GrassPingerConfig();

        // These must be set before the cycles start below, because each Timer takes its delay when
        // it is scheduled. Timer.schedule throws IllegalArgumentException on a negative delay.
        ServerTimeoutWaitingTime = config.getServerTimeOutWaitingTime();
        ServerStartWaitingTime = config.getServerStartWaitingTime();
        ServerBetweenWaitingTime = config.getServerBetweenWaitingTime();
        ClientBetweenWaitingTime = config.getClientBetweenWaitingTime();
        ClientStartWaitingTime = config.getClientStartWaitingTime();

        DisplayServerPing = config.getServerPingEnabled();
        DisplayClientPing = config.getClientPingEnabled();

        System.out.println("Server timeout wating time:: " + ServerTimeoutWaitingTime + "ms");

        // Give the toggles and commands the same config file
        ToggleGrassDisplay.config = config;
        ToggleServerDisplay.config = config;

        // First: Start the counter
        startCountingMilliseconds();

        // Second: Start the first Pings -> starting multiple Threads
        startGrassPingerCycle();
        startServerPingCycle();

        // Third: Register the "Ping" Commands
        ClientCommandRegistrationCallback.EVENT.register(PingDebug::register);
        ClientCommandRegistrationCallback.EVENT.register(ToggleGrassDisplay::register);
        ClientCommandRegistrationCallback.EVENT.register(ToggleServerDisplay::register);

        // Register the HUD renderer
        HudRenderCallback.EVENT.register(this::render);

        class_304 ClientKeyBinding = KeyBindingHelper.registerKeyBinding(
                new class_304("key.grasspinger.toggleclientdisplay",  // Translation key
                        class_3675.class_307.field_1668,            // Key press event
                        GLFW.GLFW_KEY_U,                            // Default key code
                        "category.grasspinger.toggle"               // Category name
                )
        );

        class_304 ServerKeyBinding = KeyBindingHelper.registerKeyBinding(
                new class_304("key.grasspinger.toggleserverdisplay",  // Translation key
                        class_3675.class_307.field_1668,            // Key press event
                        GLFW.GLFW_KEY_Z,                            // Default key code
                        "category.grasspinger.toggle"               // Category name
                )
        );

        class_304 ClientPushBinding = KeyBindingHelper.registerKeyBinding(
                new class_304("key.grasspinger.pushclientdisplay",  // Translation key
                        class_3675.class_307.field_1668,            // Key press event
                        GLFW.GLFW_KEY_N,                            // Default key code
                        "category.grasspinger.toggle"               // Category name
                )
        );

        class_304 ServerPushBinding = KeyBindingHelper.registerKeyBinding(
                new class_304("key.grasspinger.pushserverdisplay",  // Translation key
                        class_3675.class_307.field_1668,            // Key press event
                        GLFW.GLFW_KEY_B,                            // Default key code
                        "category.grasspinger.toggle"               // Category name
                )
        );

        // This runs once per client tick and polls all four bindings.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Handle key events
            while (ServerKeyBinding.method_1436()) {
                client.field_1724.method_7353(class_2561.method_43470("Toggling the Server Pinger!"), false);
                ToggleServerDisplay.ToggleServerDisplay();
            }
            while (ClientKeyBinding.method_1436()) {
                client.field_1724.method_7353(class_2561.method_43470("Toggling the Client Pinger!"), false);
                ToggleGrassDisplay.ToggleGrassDisplay();
            }

            // Handle push key presses (pressed vs. released)
            if (ClientPushBinding.method_1434()) {
                if (!wasClientPushPressed) {
                    ToggleGrassDisplay.ToggleGrassDisplay();
                }
                wasClientPushPressed = true;
            } else if (wasClientPushPressed) {
                wasClientPushPressed = false;
                ToggleGrassDisplay.ToggleGrassDisplay(); // Trigger on release
            }

            if (ServerPushBinding.method_1434()) {
                if (!wasServerPushPressed) {
                    ToggleServerDisplay.ToggleServerDisplay();
                }
                wasServerPushPressed = true;
            } else if (wasServerPushPressed) {
                wasServerPushPressed = false;
                ToggleServerDisplay.ToggleServerDisplay(); // Trigger on release
            }
        });
    }

    // Tracks the previous state of the push keys for tap detection
    private static boolean wasClientPushPressed = false;
    private static boolean wasServerPushPressed = false;

    // Check if a mod is loaded
    private boolean isModLoaded(String modId) {
        return FabricLoader.getInstance().isModLoaded(modId);
    }

    // Get the biome tint color based on the player's position in the world
    private int getBiomeTint() {
        // The tint is taken at the player's block position.
        class_310 client = class_310.method_1551();
        class_1937 world = client.field_1687;
        // White multiplies to no change, so outside a world the textures draw uncoloured.
        if (world == null || client.field_1724 == null) return 0xFFFFFF; // Default color

        class_2338 playerPos = client.field_1724.method_24515();

        return class_1163.method_4962(world, playerPos);
    }


    /**
     * This must only run after onInitializeClient has set config. It copies only the two display
     * flags.
     */
    public static void UpdateConfig() {
        DisplayClientPing = config.getClientPingEnabled();
        DisplayServerPing = config.getServerPingEnabled();
    }

    // Render the HUD element
    private void render(class_332 context, class_9779 tickDelta) {
        class_310 client = class_310.method_1551();
        int screenWidth = client.method_22683().method_4486(); // Get the screen width


        // Get the biome tint color for rendering
        int biomeTint = getBiomeTint();
        // This splits 0xRRGGBB into channels from 0 to 1. For example, 0xFF8000 gives red 1.0,
        // green about 0.5 and blue 0.0.
        float red = ((biomeTint >> 16) & 0xFF) / 255.0F;
        float green = ((biomeTint >> 8) & 0xFF) / 255.0F;
        float blue = (biomeTint & 0xFF) / 255.0F;

        if (DisplayClientPing) {
            // Render the lower image if showBottomImage is true
            if (showBottomImage) {
                // The shader colour stays set until it is changed, so every tinted draw is
                // followed by a reset to white. Without the reset, later HUD drawing would inherit
                // the tint.
                context.method_51422(red, green, blue, 1.0F); // Apply biome tint
                // The image sits 20 pixels from the right edge. Its bottom half covers y 36 to 52.
                context.method_25290(tallGrassBottom, screenWidth - 20, 36, 0, 0, 16, 16, 16, 16);
                context.method_51422(1.0F, 1.0F, 1.0F, 1.0F); // Reset color
            }

            // Render the upper image if showTopImage is true
            if (showTopImage) {
                context.method_51422(red, green, blue, 1.0F);
                context.method_25290(tallGrassTop, screenWidth - 20, 20, 0, 0, 16, 16, 16, 16);
                context.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
            }

            // The time is a float, so the text reads like "23.0 ms", or "-1.0 ms" when there is no
            // result. The text is drawn at half scale, so its coordinates are doubled. With
            // screenWidth 480 and text 30 units wide, x = 950 - 30 = 920, which is 460 on screen.
            // That puts the right edge at 475, which is screenWidth - 5. Likewise y 108 lands at
            // 54, just below the bottom image.
            String clientPingText = currentClientTime + " ms";
            // Render the white text below the images
            context.method_51448().method_22903();
            context.method_51448().method_22905(0.5f, 0.5f, 1.0f); // Scale down by a factor of 2

            // Then, draw the text
            context.method_51433(
                    class_310.method_1551().field_1772, // Retrieve the fontRenderer internally
                    clientPingText,
                    (screenWidth - 5) * 2 - class_310.method_1551().field_1772.method_1727(clientPingText) , 108, // Calculated positions
                    0xFFFFFF, // Text color: white
                    true // Draw shadow
            );
            // This must pair with the push above.
            context.method_51448().method_22909();
        }

        if (DisplayServerPing) {
            // Do the same thing again, but for the Server Ping
            if (showBottomServerImage) {
                context.method_51422(red, green, blue, 1.0F);
                context.method_25290(liliacBottom, screenWidth - 40, 36, 0, 0, 16, 16, 16, 16);
                context.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
            }

            if (showTopServerImage) {
                context.method_51422(red, green, blue, 1.0F);
                context.method_25290(liliacTop, screenWidth - 40, 20, 0, 0, 16, 16, 16, 16);
                context.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
            }

            // The same layout is used here, with the icon 40 pixels in and the text's right edge
            // at screenWidth - 25.
            String serverPingText = currentServerTime + " ms";
            // Render the white text below the images
            context.method_51448().method_22903();
            context.method_51448().method_22905(0.5f, 0.5f, 1.0f); // Scale down by a factor of 2

            // Then, draw the text
            context.method_51433(
                    class_310.method_1551().field_1772, // Retrieve the fontRenderer internally
                    serverPingText,
                    (screenWidth - 25) * 2 - class_310.method_1551().field_1772.method_1727(serverPingText) , 108, // Calculated positions
                    0xFFFFFF, // Text color: white
                    true // Draw shadow
            );
            context.method_51448().method_22909();
        }
    }

    // Counts the displayed times up while a ping is pending
    private void startCountingMilliseconds() {
        // The counter adds 1 only while the matching request flag is false, meaning a ping is
        // pending.
        new Timer(true).schedule(new TimerTask() {
            @Override
            public void run() {
                if(!isSuccessSendingClientRequestToGoogle) currentClientTime = currentClientTime + 1;
                if(!isSuccessSendingServerRequest)currentServerTime = currentServerTime +1;
            }
        }, 1, 1); // Every 1 ms, starting after 1 ms
    }


    // Hides the lower image and pings Google after the configured delay
    private void startGrassPingerCycle() {
        System.out.println("Sending request to Google...");
        // The icon shows the cycle state. Both halves visible means waiting. Hiding the bottom
        // half means the ping has started. Hiding both means success. Showing only the bottom half
        // means failure.
        new Timer(true).schedule(new TimerTask() {
            @Override
            public void run() {
                showBottomImage = false; // Hide the lower image
                sendRequestToGoogle();
            }
        }, ClientBetweenWaitingTime);
    }

    /**
     * This is the server counterpart of startGrassPingerCycle. It waits ServerBetweenWaitingTime,
     * then hides the bottom half and pings.
     */
    private void startServerPingCycle() {
        System.out.println("Sending request to Server...");
        new Timer(true).schedule(new TimerTask() {
            @Override
            public void run() {
                showBottomServerImage = false;
                sendPingToCurrentServer();
            }
        }, ServerBetweenWaitingTime);
    }

    /**
     * A value of -1 means no result. It is also what the error handlers reset to.
     */
    private float currentClientTime = -1;
    private float currentServerTime = -1;

    /**
     * True means idle and false means a ping is pending. Only while a flag is false does the
     * counter advance.
     */
    boolean isSuccessSendingClientRequestToGoogle = true;
    boolean isSuccessSendingServerRequest = true;

    private void sendRequestToGoogle() {

        sendChatMessage("google: Sending ping request to Google...", false);
        String serverAddress = System.getProperty("grasspinger.clientPingAddress", "8.8.8.8");  // Google DNS unless set

        try {
            ProcessBuilder processBuilder = new ProcessBuilder();
            // First of all: Mark the ping as pending so the counter runs
            isSuccessSendingClientRequestToGoogle = false;
            // The measured time covers starting the process and reading all of its output, not
            // only the network round trip.
            long startTime  = System.currentTimeMillis();
            // Check operating system
            if (System.getProperty("os.name").toLowerCase().contains("win")) {
                // Force English output
                processBuilder.command("cmd.exe", "/c", "chcp 437 > nul && ping -n 1 " + serverAddress);
            } else {
                // Linux/Unix approach with forced English output
                processBuilder.environment().put("LANG", "en_US.UTF-8");  // Force English output
                processBuilder.command("ping", "-c", "1", serverAddress);
            }

            Process process = processBuilder.start();

            // Read response from the ping command
            InputStream inputStream = process.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));


            StringBuilder output = new StringBuilder();
            String line;
            // readLine returns null only when ping closes its output. The timer thread therefore
            // waits here for the whole ping, including any timeout inside ping itself.
            while ((line = reader.readLine()) != null) {
                output.append(line).append("\n");
            }
            long endTime = System.currentTimeMillis();
            // Check if the ping was successful by searching for specific keywords
            boolean isPingSuccessful = output.toString().contains("TTL=") || output.toString().contains("ttl=");

            if (isPingSuccessful) {
                currentClientTime = (endTime - startTime); // Time in ms
                sendChatMessage("google: PING was Successful. Time: " + currentClientTime + "ms", false);
                GoogleSuccessPing();
            } else {
                sendChatMessage("google: Ping Failed", false);
                GoogleErrorPing();
            }

            process.destroy();

        } catch (IOException e) {
            sendChatMessage("google: Error while sending Ping: " + e.getMessage(), true);
            GoogleErrorPing();
        }
    }


    /**
     * On success the top half is hidden too, and the counter stops. The next cycle starts after
     * ClientStartWaitingTime.
     */
    private void GoogleSuccessPing() {
        showTopImage = false;
        isSuccessSendingClientRequestToGoogle = true;  // <-- Stop the counter
        new Timer(true).schedule(new TimerTask() {
            @Override
            public void run() {
                System.out.println("Restarting cycle: Showing both images.");
                showBottomImage = true; // Restart: Show both images again
                showTopImage = true;
                startGrassPingerCycle();
            }
        }, ClientStartWaitingTime); //Waiting time before you send a new Ping after a Successful one
    }

    /**
     * On failure only the bottom half shows, and the time resets to -1. This waits
     * ServerTimeoutWaitingTime, the same delay the server cycle uses after an error.
     */
    private void GoogleErrorPing() {
        showTopImage = false;
        showBottomImage = true;
        System.out.println("google: Error sending PING to server");
        isSuccessSendingClientRequestToGoogle = true;  // <-- Stop the counter
        currentClientTime = -1;
        new Timer(true).schedule(new TimerTask() {
            @Override
            public void run() {
                System.out.println("google: Restarting cycle: Showing both images.");
                showBottomImage = true; // Restart: Show both images again
                showTopImage = true;
                startGrassPingerCycle();
            }
        }, ServerTimeoutWaitingTime);  // Waiting time before you restart the whole Client Ping
    }

    // Only plain host names and IP addresses are passed on to the ping command
    private static boolean isSafeHostAddress(String address) {
        // Only letters, digits, '.', '_', ':', '[', ']' and '-' pass, and the address must not be
        // empty. A leading '-' is rejected so that ping cannot read the address as an option.
        return !address.startsWith("-") && address.matches("[A-Za-z0-9._:\\[\\]-]+");
    }

    private void sendPingToCurrentServer() {
        sendChatMessage("Sending ping request to Server...", false);
        // Get the current server IP (if connected to a server); otherwise fallback to unknown server
        class_310 client = class_310.method_1551();
        // "unknown_server" is compared literally below as the not-connected marker.
        String serverAddress = client.method_1558() != null ? client.method_1558().field_3761 : "unknown_server";
        // A server address may end in a port ("host:25566" or "[::1]:25566"); ping takes the host alone
        serverAddress = serverAddress.replaceFirst("^([^:]*):\\d+$", "$1").replaceFirst("^\\[(.*)](:\\d+)?$", "$1");

        // First of all: Mark the ping as pending so the counter runs
        isSuccessSendingServerRequest = false;
        long serverStartTime = System.currentTimeMillis();

        // Check if no server is available; if so, simulate a failure
        if (serverAddress.equals("unknown_server")) {
            sendChatMessage("You are not connected to any Server.", true);
            ServerErrorPing();  // Simulate server failure

        } else if (!isSafeHostAddress(serverAddress)) {
            sendChatMessage("Invalid Server address.", true);
            ServerErrorPing();

        } else {
            // On Windows the address is joined into the cmd.exe command string, so it reaches this
            // point only after passing isSafeHostAddress.
            try {
                // Create Process for ping based on operating system
                ProcessBuilder processBuilder = new ProcessBuilder();

                // Check operating system
                if (System.getProperty("os.name").toLowerCase().contains("win")) {
                    // Windows ping (force English with chcp 437)
                    processBuilder.command("cmd.exe", "/c", "chcp 437 > nul && ping -n 1 " + serverAddress);
                } else {
                    // Linux/Unix ping (force English with LANG environment variable)
                    processBuilder.environment().put("LANG", "en_US.UTF-8");  // Force English output
                    processBuilder.command("ping", "-c", "1", serverAddress);
                }


                Process process = processBuilder.start();

                // Read process response
                InputStream inputStream = process.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

                // Read entire response to check for success
                StringBuilder output = new StringBuilder();

                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append("\n");
                }

                long serverEndTime = System.currentTimeMillis();

                // This is set before the outcome is known. On failure, ServerErrorPing overwrites
                // it with -1.
                currentServerTime = (serverEndTime - serverStartTime); // Time in ms

                // Check if the ping was successful by searching for specific keywords
                boolean isPingSuccessful = output.toString().contains("TTL=") || output.toString().contains("ttl=");

                if (isPingSuccessful) {
                    sendChatMessage("PING successfully.", false);
                    ServerSuccessPing();
                } else {
                    sendChatMessage("PING Failed.", false);
                    ServerErrorPing();
                }

                // This is a counted message, so it uses up one of the debug messages allowed by
                // setDebugLevel.
                sendChatMessage("Ping-Result:\n" + output.toString(), true);

                process.destroy();

            } catch (IOException e) {
                sendChatMessage("Failed to send Ping: " + e.getMessage(), true);
                ServerErrorPing();
            }
        }
    }


    // Controls how many debug messages are shown in chat
    public static boolean showDebugInfo = false;
    public static int sentMessages = 0;
    public static int debugLevel = 0;

    /**
     * The limit is relative to the current count. For example, with sentMessages 10 and level 3
     * the limit is 13. The counted message that brings the count to 13 is already suppressed, so
     * two counted messages get through.
     */
    public static void setDebugLevel(int level) {
        showDebugInfo = true;
        debugLevel = sentMessages + level;
    }


    /**
     * Messages with countMessagesUp false do not advance the count, but they are still shown only
     * while showDebugInfo is true.
     */
    private void sendChatMessage(String message, boolean countMessagesUp) {
        class_310 client = class_310.method_1551();

        if(countMessagesUp) sentMessages++;
        // Once the limit is reached, output stays off until setDebugLevel is called again. With
        // both values at their start of 0, output is off.
        if(sentMessages >= debugLevel) showDebugInfo = false;

        // Prüfen, ob wir in einer Welt sind, bevor wir versuchen, die Nachricht zu senden
        if (client.field_1724 != null && showDebugInfo) {
            // Nachricht direkt an den Spieler senden
            client.field_1724.method_43496(class_2561.method_30163(message)); // method_30163 erstellt einen TextObject aus einer String-Nachricht
        }
    }

    /**
     * This mirrors GoogleSuccessPing, but the next cycle starts after ServerStartWaitingTime.
     */
    private void ServerSuccessPing() {
        showTopServerImage = false;
        isSuccessSendingServerRequest = true;  // <-- Stop the counter
        new Timer(true).schedule(new TimerTask() {
            @Override
            public void run() {
                System.out.println("Restarting cycle: Showing both images.");
                showBottomServerImage = true; // Restart: Show both images again
                showTopServerImage = true;
                startServerPingCycle();
            }
        }, ServerStartWaitingTime); //Waiting time before you send a new Ping after a Successful one
    }

    /**
     * This mirrors GoogleErrorPing. It also runs when there is no server or the address is
     * rejected.
     */
    private void ServerErrorPing() {
        showTopServerImage = false;
        showBottomServerImage = true;
        System.out.println("Error sending PING to server");
        isSuccessSendingServerRequest = true;  // <-- Stop the counter
        currentServerTime = -1;
        new Timer(true).schedule(new TimerTask() {
            @Override
            public void run() {
                System.out.println("Restarting cycle: Showing both images.");
                showBottomServerImage = true; // Restart: Show both images again
                showTopServerImage = true;
                startServerPingCycle();
            }
        }, ServerTimeoutWaitingTime);  // Waiting time before you restart the whole Server Ping
    }


}
