/*
 * Adds, when the config allows, a shaped recipe that turns a torch ringed by eight glowstone dust
 * into a named light block, and removes it by the same key.
 */
package me.taltevik.newcrafting;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class LightCrafting {

    private final NewCrafting plugin;
    private final NamespacedKey lightRecipeKey;

    public LightCrafting(NewCrafting plugin) {
        this.plugin = plugin;
        this.lightRecipeKey = new NamespacedKey(plugin, "light_crafting");
    }

    public void registerRecipe() {
        // Проверяем, включен ли крафт света в конфиге
        if (!plugin.getConfig().getBoolean("light-crafting.enabled", true)) {
            return;
        }

        ItemStack light = new ItemStack(Material.LIGHT);
        ItemMeta meta = light.getItemMeta();
        if (meta != null) {
            meta.setDisplayName("§eСветильник");
            light.setItemMeta(meta);
        }

        ShapedRecipe recipe = new ShapedRecipe(lightRecipeKey, light);
        // G fills the eight outer slots and T the center.
        recipe.shape("GGG", "GTG", "GGG");
        recipe.setIngredient('G', Material.GLOWSTONE_DUST);
        recipe.setIngredient('T', Material.TORCH);

        Bukkit.addRecipe(recipe);
        plugin.getLogger().info("Крафт света зарегистрирован: 8 светопыли + факел = светильник");
    }

    public void unregisterRecipe() {
        // Removes by key, so it runs the same even when the config kept the recipe from being
        // added.
        Bukkit.removeRecipe(lightRecipeKey);
    }
}
