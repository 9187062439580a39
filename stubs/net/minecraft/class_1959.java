// Stand-in for the game's biome: its grass colour (0xRRGGBB).
package net.minecraft;

public class class_1959 {
    public int grassColor = 0x91BD59;
}
