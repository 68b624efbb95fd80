/*
 * Registers the plugin's shapeless recipes: thirteen turn a plain awkward potion and an ingredient
 * into a finished effect potion from PotionManager, and four modifier recipes for gunpowder,
 * dragon's breath, redstone and glowstone have placeholder results. CraftingListener replaces or
 * clears those placeholders when the grid is prepared. Each key that is actually added goes into
 * recipeKeys, which both the logged count and unregisterRecipes rely on.
 */
package me.taltevik.newcrafting;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionType;

public class PotionCrafting {

    private final NewCrafting plugin;
    private final PotionManager potionManager;
    /**
     * Recipe id to key; ids must differ, since a repeated id would replace the stored key and that
     * recipe could no longer be removed here.
     */
    private final Map<String, NamespacedKey> recipeKeys;

    public PotionCrafting(NewCrafting plugin, PotionManager potionManager) {
        this.plugin = plugin;
        this.potionManager = potionManager;
        this.recipeKeys = new HashMap<>();
    }

    public void registerRecipes() {
        plugin.getLogger().info("Регистрация экономичных рецептов...");

        // Рецепты для эффектов
        registerPotionRecipes();

        // Рецепты для модификаторов
        registerModifierRecipes();

        // Counts only recipes that were added, e.g. 17 when none failed or was skipped.
        plugin.getLogger().info("Зарегистрировано " + recipeKeys.size() + " рецептов");
    }

    /**
     * Same pairs as CraftingListener's ingredient map. The recipe ids give the key names, so
     * "wither" becomes potion_wither.
     */
    private void registerPotionRecipes() {
        // Wither: роза визера
        registerPotionRecipe("wither", Material.WITHER_ROSE, "WITHER");

        // Blindness:чернильный мешок
        registerPotionRecipe("blindness", Material.INK_SAC, "BLINDNESS");

        // Nausea: ядовитый картофель
        registerPotionRecipe("nausea", Material.POISONOUS_POTATO, "NAUSEA");

        // Mining Fatigue: гнилая плоть
        registerPotionRecipe("mining_fatigue", Material.ROTTEN_FLESH, "MINING_FATIGUE");

        // Hunger: паучий глаз
        registerPotionRecipe("hunger", Material.SPIDER_EYE, "HUNGER");

        // Glowing: светящиеся ягоды
        registerPotionRecipe("glowing", Material.GLOW_BERRIES, "GLOWING");

        // Levitation: панцирь шалкера
        registerPotionRecipe("levitation", Material.SHULKER_SHELL, "LEVITATION");

        // Luck: лапка кролика
        registerPotionRecipe("luck", Material.RABBIT_FOOT, "LUCK");

        // Unluck: ферментированный паучий глаз
        registerPotionRecipe("unluck", Material.FERMENTED_SPIDER_EYE, "UNLUCK");

        // Dolphins Grace: сердце моря
        registerPotionRecipe("dolphins_grace", Material.HEART_OF_THE_SEA, "DOLPHINS_GRACE");

        // Bad Omen: осколок эха
        registerPotionRecipe("bad_omen", Material.ECHO_SHARD, "BAD_OMEN");

        // Hero of the Village: изумруд
        registerPotionRecipe("hero_of_village", Material.EMERALD, "HERO_OF_THE_VILLAGE");

        // Darkness: обсидиан
        registerPotionRecipe("darkness", Material.OBSIDIAN, "DARKNESS");
    }

    private void registerPotionRecipe(String recipeId, Material ingredient, String potionType) {
        try {
            NamespacedKey key = new NamespacedKey(plugin, "potion_" + recipeId);

            // Создаем результат (обычное зелье)
            ItemStack result = potionManager.createPotion(potionType, false, false, false, false);
            // A null result skips the recipe silently: nothing is added, stored or logged.
            if (result == null) return;

            ShapelessRecipe recipe = new ShapelessRecipe(key, result);

            // Добавляем ингредиенты
            recipe.addIngredient(new RecipeChoice.ExactChoice(createAwkwardPotion(false))); // Обычное зелье неловкости
            recipe.addIngredient(ingredient);

            Bukkit.addRecipe(recipe);
            // Stored only after addRecipe returns, so a recipe whose addition threw is not
            // recorded.
            recipeKeys.put(recipeId, key);

            plugin.getLogger().info("Рецепт: " + ingredient + " → " + potionType);

        } catch (Exception e) {
            // Failures are caught per recipe, so the remaining effect recipes still register.
            plugin.getLogger().warning("Ошибка регистрации рецепта " + recipeId + ": " + e.getMessage());
        }
    }

    private void registerModifierRecipes() {
        // Splash: зелье + порох
        registerSplashRecipe();

        // Lingering: взрывное зелье + дыхание дракона
        registerLingeringRecipe();

        // Extended: любое зелье + красный камень
        registerExtendedRecipe();

        // Upgraded: любое зелье + светопыль
        registerUpgradedRecipe();
    }

    private void registerSplashRecipe() {
        NamespacedKey key = new NamespacedKey(plugin, "modifier_splash");
        // Используем любое зелье как базу для модификации
        ItemStack dummyResult = new ItemStack(Material.SPLASH_POTION); // Заглушка, реальный результат будет создан в CraftingListener
        ShapelessRecipe recipe = new ShapelessRecipe(key, dummyResult);
        // MaterialChoice matches by material only, so any potion fits here, including vanilla ones
        // and those already splash or lingering; CraftingListener then sets the real result or
        // clears it.
        recipe.addIngredient(new RecipeChoice.MaterialChoice(Material.POTION, Material.SPLASH_POTION, Material.LINGERING_POTION));
        recipe.addIngredient(Material.GUNPOWDER);
        Bukkit.addRecipe(recipe);
        recipeKeys.put("splash", key);
    }

    private void registerLingeringRecipe() {
        NamespacedKey key = new NamespacedKey(plugin, "modifier_lingering");
        ItemStack dummyResult = new ItemStack(Material.LINGERING_POTION);
        ShapelessRecipe recipe = new ShapelessRecipe(key, dummyResult);
        // Only splash potions fit, which is the one form CraftingListener turns into lingering.
        recipe.addIngredient(new RecipeChoice.MaterialChoice(Material.SPLASH_POTION));
        recipe.addIngredient(Material.DRAGON_BREATH);
        Bukkit.addRecipe(recipe);
        recipeKeys.put("lingering", key);
    }

    private void registerExtendedRecipe() {
        NamespacedKey key = new NamespacedKey(plugin, "modifier_extended");
        ItemStack dummyResult = new ItemStack(Material.POTION); // Заглушка
        ShapelessRecipe recipe = new ShapelessRecipe(key, dummyResult);
        // Same any-potion slot as the splash recipe.
        recipe.addIngredient(new RecipeChoice.MaterialChoice(Material.POTION, Material.SPLASH_POTION, Material.LINGERING_POTION));
        recipe.addIngredient(Material.REDSTONE);
        Bukkit.addRecipe(recipe);
        recipeKeys.put("extended", key);
    }

    private void registerUpgradedRecipe() {
        NamespacedKey key = new NamespacedKey(plugin, "modifier_upgraded");
        ItemStack dummyResult = new ItemStack(Material.POTION); // Заглушка
        ShapelessRecipe recipe = new ShapelessRecipe(key, dummyResult);
        recipe.addIngredient(new RecipeChoice.MaterialChoice(Material.POTION, Material.SPLASH_POTION, Material.LINGERING_POTION));
        recipe.addIngredient(Material.GLOWSTONE_DUST);
        Bukkit.addRecipe(recipe);
        recipeKeys.put("upgraded", key);
    }

    /**
     * Template for the ExactChoice slot: a potion with base type AWKWARD. If the item has no meta,
     * it is returned without a base type.
     */
    private ItemStack createAwkwardPotion(boolean splash) {
        ItemStack potion = new ItemStack(splash ? Material.SPLASH_POTION : Material.POTION);
        PotionMeta meta = (PotionMeta) potion.getItemMeta();
        if (meta != null) {
            meta.setBasePotionType(PotionType.AWKWARD);
            potion.setItemMeta(meta);
        }
        return potion;
    }

    /**
     * Removes only recorded recipes; clearing the map lets a later registerRecipes count from
     * zero.
     */
    public void unregisterRecipes() {
        for (NamespacedKey key : recipeKeys.values()) {
            Bukkit.removeRecipe(key);
        }
        recipeKeys.clear();
        plugin.getLogger().info("Все рецепты удалены");
    }
}
