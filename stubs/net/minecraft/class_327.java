// Stand-in for the game's text renderer: a string's width from its characters.
package net.minecraft;

public class class_327 {
    public int method_1727(String text) {
        int width = 0;
        for (char c : text.toCharArray()) {
            width += c == ' ' ? 4 : ".,:;!i'|".indexOf(c) >= 0 ? 2 : 6;
        }
        return width;
    }
}
