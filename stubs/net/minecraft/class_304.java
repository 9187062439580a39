// Stand-in for the game's key binding: presses not yet taken, and whether the key is down.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_304 {
    /** The bindings the game hands key presses to, filled by KeyBindingHelper. */
    public static final List<class_304> REGISTERED = new CopyOnWriteArrayList<>();

    private final int keyCode;
    private boolean down;
    private int presses;

    public class_304(String translationKey, class_3675.class_307 type, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    public static synchronized void setKey(int keyCode, boolean down) {
        for (class_304 binding : REGISTERED) {
            if (binding.keyCode == keyCode) {
                if (down && !binding.down) binding.presses++;
                binding.down = down;
            }
        }
    }

    public boolean method_1436() {
        synchronized (class_304.class) {
            if (presses == 0) return false;
            presses--;
            return true;
        }
    }

    public boolean method_1434() {
        return down;
    }
}
