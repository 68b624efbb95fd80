/*
 * Sets the crafting result while the server previews a matched recipe: an awkward potion with one
 * of thirteen ingredients becomes an effect potion, and one of the plugin's potions with
 * gunpowder, dragon's breath, redstone or glowstone becomes a changed copy. onPrepareCraft walks
 * every pair of grid items; the first awkward pair decides the result and ends the walk, and other
 * pairs go to checkModifierCraft. Both paths build the item through PotionManager.createPotion
 * from a type name that getPotionTypeFromItem later reads back from the first custom effect, so
 * the map and that switch must share names.
 */
package me.taltevik.newcrafting;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionType;

public class CraftingListener implements Listener {

    private final NewCrafting plugin;
    private final PotionManager potionManager;
    /**
     * Ingredient material to the type name passed to createPotion; holds the same thirteen pairs
     * that PotionCrafting registers as recipes.
     */
    private final Map<Material, String> ingredientToPotion;

    public CraftingListener(NewCrafting plugin, PotionManager potionManager) {
        this.plugin = plugin;
        this.potionManager = potionManager;
        this.ingredientToPotion = new HashMap<>();
        setupIngredientMap();
    }

    private void setupIngredientMap() {
        // Карта ингредиентов к типам эффектов
        ingredientToPotion.put(Material.WITHER_ROSE, "WITHER");
        ingredientToPotion.put(Material.INK_SAC, "BLINDNESS");
        ingredientToPotion.put(Material.POISONOUS_POTATO, "NAUSEA");
        ingredientToPotion.put(Material.ROTTEN_FLESH, "MINING_FATIGUE");
        ingredientToPotion.put(Material.SPIDER_EYE, "HUNGER");
        ingredientToPotion.put(Material.GLOW_BERRIES, "GLOWING");
        ingredientToPotion.put(Material.SHULKER_SHELL, "LEVITATION");
        ingredientToPotion.put(Material.RABBIT_FOOT, "LUCK");
        ingredientToPotion.put(Material.FERMENTED_SPIDER_EYE, "UNLUCK");
        ingredientToPotion.put(Material.HEART_OF_THE_SEA, "DOLPHINS_GRACE");
        ingredientToPotion.put(Material.ECHO_SHARD, "BAD_OMEN");
        ingredientToPotion.put(Material.EMERALD, "HERO_OF_THE_VILLAGE");
        ingredientToPotion.put(Material.OBSIDIAN, "DARKNESS");
    }

    @EventHandler
    public void onPrepareCraft(PrepareItemCraftEvent event) {
        // Без подходящего рецепта результат не ставим: сервер вернул бы ингредиенты
        if (event.getRecipe() == null) return;

        CraftingInventory inv = event.getInventory();
        // Empty slots may be null; there are 4 entries for the player grid and 9 for a crafting
        // table.
        ItemStack[] matrix = inv.getMatrix();

        // крафт 2 предмета
        if (matrix.length < 2) return;

        // Проверяем все комбинации из двух предметов
        for (int i = 0; i < matrix.length - 1; i++) {
            // Each unordered pair is visited once, earlier slots first: a 3x3 grid gives 9·8/2 =
            // 36 pairs.
            for (int j = i + 1; j < matrix.length; j++) {
                ItemStack item1 = matrix[i];
                ItemStack item2 = matrix[j];

                if (item1 == null || item2 == null) continue;

                // Определяем основной предмет и ингредиент
                ItemStack awkwardPotion = null;
                Material ingredient = null;

                // The awkward check also covers splash and lingering awkward potions, but only the
                // plain one has a recipe, so the others get no result.
                if (isAwkwardPotion(item1) && ingredientToPotion.containsKey(item2.getType())) {
                    awkwardPotion = item1;
                    ingredient = item2.getType();
                } else if (isAwkwardPotion(item2) && ingredientToPotion.containsKey(item1.getType())) {
                    awkwardPotion = item2;
                    ingredient = item1.getType();
                }

                // When no awkward pair matched, the modifier check below runs for this pair; it
                // does not end the walk, so with more than two items a later pair can overwrite a
                // result it set.
                if (awkwardPotion != null && ingredient != null) {
                    String potionType = ingredientToPotion.get(ingredient);

                    // Определяем если splash или lingering
                    boolean splash = awkwardPotion.getType() == Material.SPLASH_POTION;
                    // The splash or lingering form of the awkward base carries over to the result;
                    // a plain POTION leaves both false.
                    boolean lingering = awkwardPotion.getType() == Material.LINGERING_POTION;

                    ItemStack result = potionManager.createPotion(potionType, false, false, splash, lingering);
                    if (result != null) {
                        inv.setResult(result);
                        plugin.getLogger().info("Крафт: " + ingredient + " → " + potionType);
                    }
                    // Returns after the first awkward pair even if createPotion gave null, so no
                    // later pair is examined.
                    return;
                }

                // Проверяем модификаторы
                checkModifierCraft(inv, item1, item2);
            }
        }
    }

    /**
     * Acts only on a potion plus modifier pair: it sets a rebuilt potion, or clears the result
     * when the potion is not one of the plugin's types; any other pair leaves the result alone.
     */
    private void checkModifierCraft(CraftingInventory inv, ItemStack item1, ItemStack item2) {
        ItemStack potion = null;
        Material modifier = null;

        // Определяем зелье и модификатор
        if (isAnyPotion(item1) && isModifier(item2.getType())) {
            potion = item1;
            modifier = item2.getType();
        } else if (isAnyPotion(item2) && isModifier(item1.getType())) {
            potion = item2;
            modifier = item1.getType();
        }

        if (potion != null && modifier != null) {
            String potionType = getPotionTypeFromItem(potion);
            // Only potions whose first custom effect is one of this plugin's types can be
            // modified. Vanilla potions with just a base type get no result.
            if (potionType == null) {
                // Clearing keeps the modifier recipe's placeholder item from being crafted.
                inv.setResult(null);
                plugin.getLogger().warning("Не удалось определить тип зелья для модификации");
                return;
            }

            // Сохраняем текущее состояние зелья
            boolean splash = potion.getType() == Material.SPLASH_POTION;
            boolean lingering = potion.getType() == Material.LINGERING_POTION;
            // Neither flag is read from the input, so each step yields at most one of them:
            // glowstone on an extended potion gives upgraded but not extended.
            boolean extended = false;
            boolean upgraded = false;

            // Определяем результат от модификатора
            switch (modifier) {
                case GUNPOWDER -> {
                    // Plain becomes splash; a splash or lingering input keeps its form, so
                    // gunpowder only rebuilds it and drops any extended or upgraded state.
                    if (!splash && !lingering) {
                        splash = true;
                    }
                }
                case DRAGON_BREATH -> {
                    // Only splash turns into lingering; plain stays plain and lingering stays
                    // lingering.
                    if (splash && !lingering) {
                        lingering = true;
                        splash = false;
                    }
                }
                case REDSTONE -> extended = true;

                case GLOWSTONE_DUST -> upgraded = true;
                default -> { return; }
            }

            ItemStack result = potionManager.createPotion(potionType, extended, upgraded, splash, lingering);
            if (result != null) {
                inv.setResult(result);
                // The label takes the first true flag in the order extended, upgraded, splash,
                // lingering, so redstone on a splash potion logs as extended.
                plugin.getLogger().info("Модификация: " + potionType + " + " + modifier + " → " +
                        (extended ? "удлиненное" : upgraded ? "усиленное" : splash ? "взрывное" : lingering ? "туманное" : "обычное"));
            }
        }
    }

    /**
     * True only for the three potion materials whose base type is AWKWARD; custom effects are not
     * looked at.
     */
    private boolean isAwkwardPotion(ItemStack item) {
        if (item == null) return false;
        if (item.getType() != Material.POTION &&
                item.getType() != Material.SPLASH_POTION &&
                item.getType() != Material.LINGERING_POTION) return false;

        if (!(item.getItemMeta() instanceof PotionMeta)) return false;
        PotionMeta meta = (PotionMeta) item.getItemMeta();
        return meta.getBasePotionType() == PotionType.AWKWARD;
    }

    /**
     * Matches by material alone, so water and vanilla potions pass here and are sorted out by
     * getPotionTypeFromItem.
     */
    private boolean isAnyPotion(ItemStack item) {
        if (item == null) return false;
        Material type = item.getType();
        return type == Material.POTION || type == Material.SPLASH_POTION || type == Material.LINGERING_POTION;
    }

    private boolean isModifier(Material material) {
        return material == Material.GUNPOWDER ||
                material == Material.DRAGON_BREATH ||
                material == Material.REDSTONE ||
                material == Material.GLOWSTONE_DUST;
    }

    /**
     * Reads only the first custom effect: a key of minecraft:wither gives getKey() "wither", which
     * is upper-cased to "WITHER". The base potion type and any further effects are ignored.
     */
    private String getPotionTypeFromItem(ItemStack potion) {
        if (!(potion.getItemMeta() instanceof PotionMeta)) return null;
        PotionMeta meta = (PotionMeta) potion.getItemMeta();

        if (!meta.getCustomEffects().isEmpty()) {
            PotionEffect effect = meta.getCustomEffects().get(0);
            String effectName = effect.getType().getKey().getKey().toUpperCase();

            // Маппинг имен эффектов к нашим типам
            switch (effectName) {
                case "WITHER": return "WITHER";
                case "BLINDNESS": return "BLINDNESS";
                case "NAUSEA": return "NAUSEA";
                case "MINING_FATIGUE": return "MINING_FATIGUE";
                case "HUNGER": return "HUNGER";
                case "GLOWING": return "GLOWING";
                case "LEVITATION": return "LEVITATION";
                case "UNLUCK": return "UNLUCK";
                case "LUCK": return "LUCK";
                case "DOLPHINS_GRACE": return "DOLPHINS_GRACE";
                case "BAD_OMEN": return "BAD_OMEN";
                case "HERO_OF_THE_VILLAGE": return "HERO_OF_THE_VILLAGE";
                case "DARKNESS": return "DARKNESS";
            }
        }

        // Null for a potion with no custom effects, or whose first effect is outside the thirteen
        // names, such as speed.
        return null;
    }
}
