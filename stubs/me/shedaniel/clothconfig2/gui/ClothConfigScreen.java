// Stand-in for Cloth Config's built screen: its categories and entries, changed by typed lines.
package me.shedaniel.clothconfig2.gui;

import java.util.Collection;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ClothConfigScreen extends class_437 {
    private final class_2561 title;
    private final Collection<ConfigCategory> categories;
    private final Runnable savingRunnable;

    public ClothConfigScreen(class_2561 title, Collection<ConfigCategory> categories, Runnable savingRunnable) {
        this.title = title;
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    /** Changes the entry with this translation key; false when the screen has none. */
    public boolean set(String key, String text) {
        for (ConfigCategory category : categories) {
            for (ConfigEntryBuilder.Entry<?> entry : category.entries) {
                if (entry.name.content.equals(key)) {
                    entry.setValue(text);
                    return true;
                }
            }
        }
        return false;
    }

    /** Hands each entry's value to its save consumer, then runs the saving runnable. */
    public void save() {
        for (ConfigCategory category : categories) {
            category.entries.forEach(ConfigEntryBuilder.Entry::save);
        }
        savingRunnable.run();
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("== " + title + " ==");
        for (ConfigCategory category : categories) {
            text.append("\n[").append(category.name).append("]");
            for (ConfigEntryBuilder.Entry<?> entry : category.entries) text.append("\n  ").append(entry);
        }
        return text.toString();
    }
}
