// Stand-in for the game's client (MinecraftClient): the one instance and what the mod reads of it.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public volatile class_1937 field_1687;
    public volatile class_746 field_1724;
    public volatile class_642 currentServer;
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_642 method_1558() {
        return currentServer;
    }
}
