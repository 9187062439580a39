// Stand-in for the game's world: one biome everywhere.
package net.minecraft;

public class class_1937 implements class_1920 {
    private final class_1959 biome = new class_1959();

    @Override
    public class_6880<class_1959> method_23753(class_2338 position) {
        return () -> biome;
    }
}
