// Stand-in for Cloth Config's entry builder: whole-number fields and on/off toggles.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;
import java.util.function.Function;
import net.minecraft.class_2561;

public class ConfigEntryBuilder {
    /**
     * Bad text throws from setValue here; Cloth Config's int field instead flags the entry as
     * erroring and blocks saving.
     */
    public FieldBuilder<Integer> startIntField(class_2561 name, int value) {
        return new FieldBuilder<>(name, value, text -> {
            try {
                return Integer.valueOf(text);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Not a whole number: " + text);
            }
        });
    }

    public FieldBuilder<Boolean> startBooleanToggle(class_2561 name, boolean value) {
        return new FieldBuilder<>(name, value, text -> {
            if (!text.equals("true") && !text.equals("false")) throw new IllegalArgumentException("Not true or false: " + text);
            return Boolean.valueOf(text);
        });
    }

    public static class FieldBuilder<T> {
        private final Entry<T> entry;

        FieldBuilder(class_2561 name, T value, Function<String, T> parser) {
            entry = new Entry<>(name, value, parser);
        }

        /**
         * Only printed here; Cloth Config also uses the default for an entry's reset button.
         */
        public FieldBuilder<T> setDefaultValue(T defaultValue) {
            entry.defaultValue = defaultValue;
            return this;
        }

        public FieldBuilder<T> setSaveConsumer(Consumer<T> saveConsumer) {
            entry.saveConsumer = saveConsumer;
            return this;
        }

        public FieldBuilder<T> setTooltip(class_2561... tooltip) {
            entry.tooltip = tooltip;
            return this;
        }

        public Entry<T> build() {
            return entry;
        }
    }

    /** An entry on the screen: its current value, changed from typed text, handed on when saved. */
    public static class Entry<T> {
        public final class_2561 name;
        private final Function<String, T> parser;
        private T value;
        private T defaultValue;
        private Consumer<T> saveConsumer = value -> { };
        private class_2561[] tooltip = {};

        Entry(class_2561 name, T value, Function<String, T> parser) {
            this.name = name;
            this.value = value;
            this.parser = parser;
        }

        public void setValue(String text) {
            value = parser.apply(text);
        }

        public void save() {
            saveConsumer.accept(value);
        }

        @Override
        public String toString() {
            StringBuilder text = new StringBuilder(name + " (" + name.content + ") = " + value + " [default " + defaultValue + "]");
            for (class_2561 line : tooltip) text.append("\n      ").append(line.toString().replace("\n", "\n      "));
            return text.toString();
        }
    }
}
