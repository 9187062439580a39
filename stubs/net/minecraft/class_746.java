// Stand-in for the game's client player: its position, and chat printed on the console.
package net.minecraft;

public class class_746 {
    private final class_2338 position = new class_2338(0, 64, 0);

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[overlay] " : "[chat] ") + message);
    }

    public void method_43496(class_2561 message) {
        method_7353(message, false);
    }

    public class_2338 method_24515() {
        return position;
    }
}
