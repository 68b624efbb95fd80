// Заглушка API Bukkit (stubs/, не часть плагина): только то, что вызывают плагин и консольный сервер.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe extends CraftingRecipe {

    private final Map<Character, RecipeChoice> ingredients = new HashMap<>();
    private String[] rows;

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        super(key, result);
    }

    public ShapedRecipe shape(String... shape) {
        rows = shape.clone();
        return this;
    }

    /**
     * Accepts a symbol that does not appear in the shape, which Bukkit rejects with
     * IllegalArgumentException.
     */
    public ShapedRecipe setIngredient(char key, Material ingredient) {
        ingredients.put(key, new RecipeChoice.MaterialChoice(ingredient));
        return this;
    }

    public String[] getShape() {
        return rows.clone();
    }

    public Map<Character, RecipeChoice> getChoiceMap() {
        return ingredients;
    }
}
