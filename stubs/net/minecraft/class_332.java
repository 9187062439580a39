// Stand-in for the game's draw context: prints each draw in screen pixels instead of drawing it.
package net.minecraft;

import java.util.Locale;

public class class_332 {
    private final class_4587 matrices = new class_4587();
    private float[] shaderColor = {1, 1, 1, 1};

    public void method_51422(float red, float green, float blue, float alpha) {
        shaderColor = new float[] {red, green, blue, alpha};
    }

    /**
     * Prints the call instead of drawing, unlike the game's DrawContext; a texture absent from the
     * classpath is marked MISSING.
     */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height,
                             int textureWidth, int textureHeight) {
        boolean found = class_332.class.getResource("/assets/" + texture.namespace() + "/" + texture.path()) != null;
        System.out.printf(Locale.ROOT, "texture %s at %.1f,%.1f size %dx%d colour %.2f,%.2f,%.2f,%.2f%s%n", texture,
                x * matrices.scaleX(), y * matrices.scaleY(), width, height,
                shaderColor[0], shaderColor[1], shaderColor[2], shaderColor[3], found ? "" : " MISSING");
    }

    /**
     * Ignores shadow.
     */
    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        int end = x + renderer.method_1727(text);
        System.out.printf(Locale.ROOT, "text \"%s\" at %.1f,%.1f to %.1f colour %06X%n", text,
                x * matrices.scaleX(), y * matrices.scaleY(), end * matrices.scaleX(), color);
        return end;
    }

    public class_4587 method_51448() {
        return matrices;
    }
}
