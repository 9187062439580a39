// Stand-in for the game's matrix stack: only scaling.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    private final Deque<float[]> stack = new ArrayDeque<>(java.util.List.of(new float[] {1, 1}));

    public void method_22903() {
        stack.push(stack.peek().clone());
    }

    /**
     * Ignores z; the game's MatrixStack scales z too.
     */
    public void method_22905(float x, float y, float z) {
        stack.peek()[0] *= x;
        stack.peek()[1] *= y;
    }

    public void method_22909() {
        stack.pop();
    }

    float scaleX() {
        return stack.peek()[0];
    }

    float scaleY() {
        return stack.peek()[1];
    }
}
