// Stand-in for the game's biome colours: the grass colour at a position.
package net.minecraft;

public class class_1163 {
    public static int method_4962(class_1920 world, class_2338 position) {
        return world.method_23753(position).comp_349().grassColor;
    }
}
