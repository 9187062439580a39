// Stand-in for the game's view of a world that is drawn: the biome at a position.
package net.minecraft;

public interface class_1920 {
    class_6880<class_1959> method_23753(class_2338 position);
}
