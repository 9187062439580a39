// Stand-in for the game's render tick counter, handed to HUD listeners.
package net.minecraft;

public interface class_9779 {
}
