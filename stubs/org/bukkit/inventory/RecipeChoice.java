// Заглушка API Bukkit (stubs/, не часть плагина): только то, что вызывают плагин и консольный сервер.
package org.bukkit.inventory;

import java.util.List;
import java.util.function.Predicate;

import org.bukkit.Material;

public interface RecipeChoice extends Predicate<ItemStack> {

    class MaterialChoice implements RecipeChoice {

        private final List<Material> choices;

        public MaterialChoice(Material... choices) {
            // Bukkit rejects an empty choice list here with IllegalArgumentException; this stub
            // keeps it.
            this.choices = List.of(choices);
        }

        @Override
        public boolean test(ItemStack item) {
            return item != null && choices.contains(item.getType());
        }
    }

    class ExactChoice implements RecipeChoice {

        private final List<ItemStack> choices;

        public ExactChoice(ItemStack... choices) {
            this.choices = List.of(choices);
        }

        @Override
        public boolean test(ItemStack item) {
            return choices.stream().anyMatch(choice -> choice.isSimilar(item));
        }
    }
}
