// Заглушка API Bukkit (stubs/, не часть плагина): только то, что вызывают плагин и консольный сервер.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapelessRecipe extends CraftingRecipe {

    private final List<RecipeChoice> ingredients = new ArrayList<>();

    public ShapelessRecipe(NamespacedKey key, ItemStack result) {
        super(key, result);
    }

    public ShapelessRecipe addIngredient(Material ingredient) {
        return addIngredient(new RecipeChoice.MaterialChoice(ingredient));
    }

    /**
     * No limit here; Bukkit throws once a tenth ingredient is added.
     */
    public ShapelessRecipe addIngredient(RecipeChoice ingredient) {
        ingredients.add(ingredient);
        return this;
    }

    public List<RecipeChoice> getChoiceList() {
        return ingredients;
    }
}
