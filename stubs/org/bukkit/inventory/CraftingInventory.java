// Заглушка API Bukkit (stubs/, не часть плагина): только то, что вызывают плагин и консольный сервер.
package org.bukkit.inventory;

public interface CraftingInventory {

    ItemStack[] getMatrix();

    void setResult(ItemStack result);

    Recipe getRecipe();
}
