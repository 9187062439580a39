// Stand-in for the game's registry entry: the value it holds.
package net.minecraft;

public interface class_6880<T> {
    T comp_349();
}
