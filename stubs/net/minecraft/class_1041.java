// Stand-in for the game's window: a fixed scaled width.
package net.minecraft;

public class class_1041 {
    public int method_4486() {
        return 480;
    }
}
