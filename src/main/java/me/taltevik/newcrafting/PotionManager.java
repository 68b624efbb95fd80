/*
 * Keeps a fixed table of custom potion kinds, keyed by upper-case id, and turns an id plus
 * modifier flags into a Bukkit potion item. The constructor fills the table through
 * loadPotionData, which calls addPotion once per kind. createPotion looks an id up, picks the
 * bottle material, scales duration and amplifier, and sets the color, name and a tag holding the
 * id. createAndGivePotion hands that result to a player. The lookup helpers read the same map, and
 * reloadConfig clears and refills it.
 */
package me.taltevik.newcrafting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;

public class PotionManager {

    private final NewCrafting plugin;
    /**
     * Keyed by the upper-case id given to addPotion; every lookup upper-cases its argument, so ids
     * match regardless of case.
     */
    private final Map<String, PotionData> potionData;

    public PotionManager(NewCrafting plugin) {
        this.plugin = plugin;
        this.potionData = new HashMap<>();
        loadPotionData();
    }

    /**
     * Durations are given in seconds and every amplifier is 0, which is effect level one. The
     * logged size counts distinct ids.
     */
    private void loadPotionData() {
        addPotion("WITHER", "§8Зелье иссушения", PotionEffectType.WITHER,
                Color.fromRGB(74, 74, 74), 45, 0, Material.WITHER_ROSE);

        addPotion("BLINDNESS", "§0Зелье слепоты", PotionEffectType.BLINDNESS,
                Color.fromRGB(26, 26, 26), 45, 0, Material.INK_SAC);

        addPotion("NAUSEA", "§6Зелье тошноты", PotionEffectType.NAUSEA,
                Color.fromRGB(139, 69, 19), 30, 0, Material.POISONOUS_POTATO);

        addPotion("MINING_FATIGUE", "§7Зелье усталости", PotionEffectType.MINING_FATIGUE,
                Color.fromRGB(105, 105, 105), 90, 0, Material.ROTTEN_FLESH);

        addPotion("HUNGER", "§2Зелье голода", PotionEffectType.HUNGER,
                Color.fromRGB(85, 107, 47), 30, 0, Material.SPIDER_EYE);

        addPotion("GLOWING", "§eЗелье свечения", PotionEffectType.GLOWING,
                Color.YELLOW, 30, 0, Material.GLOW_BERRIES);

        addPotion("LEVITATION", "§dЗелье левитации", PotionEffectType.LEVITATION,
                Color.fromRGB(147, 112, 219), 30, 0, Material.SHULKER_SHELL);

        addPotion("LUCK", "§aЗелье удачи", PotionEffectType.LUCK,
                Color.LIME, 30, 0, Material.RABBIT_FOOT);

        addPotion("UNLUCK", "§4Зелье невезения", PotionEffectType.UNLUCK,
                Color.fromRGB(139, 0, 0), 30, 0, Material.FERMENTED_SPIDER_EYE);

        addPotion("DOLPHINS_GRACE", "§bЗелье грации дельфина", PotionEffectType.DOLPHINS_GRACE,
                Color.AQUA, 30, 0, Material.HEART_OF_THE_SEA);

        addPotion("BAD_OMEN", "§5Зелье дурного знамения", PotionEffectType.BAD_OMEN,
                Color.PURPLE, 30, 0, Material.ECHO_SHARD);

        addPotion("HERO_OF_THE_VILLAGE", "§6Зелье героя деревни", PotionEffectType.HERO_OF_THE_VILLAGE,
                Color.fromRGB(255, 215, 0), 30, 0, Material.EMERALD);

        addPotion("DARKNESS", "§0Зелье тьмы", PotionEffectType.DARKNESS,
                Color.BLACK, 30, 0, Material.OBSIDIAN);

        plugin.getLogger().info("Загружено " + potionData.size() + " типов зелий");
    }

    /**
     * A repeated id replaces the earlier entry, since HashMap.put overwrites.
     */
    private void addPotion(String id, String name, PotionEffectType effect, Color color,
                           int duration, int amplifier, Material ingredient) {
        PotionData data = new PotionData();
        data.id = id;
        data.name = name;
        data.effect = effect;
        data.color = color;
        data.baseDuration = duration;
        data.baseAmplifier = amplifier;
        data.ingredient = ingredient;
        potionData.put(id, data);
    }

    public ItemStack createPotion(String potionId, boolean extended, boolean upgraded,
                                  boolean splash, boolean lingering) {
        // A null id throws NullPointerException here; an unknown id yields null, which
        // createAndGivePotion turns into false.
        PotionData data = potionData.get(potionId.toUpperCase());
        if (data == null) {
            return null;
        }

        Material potionMaterial;
        // Lingering is tested first, so when both lingering and splash are set the item is
        // lingering.
        if (lingering) {
            potionMaterial = Material.LINGERING_POTION;
        } else if (splash) {
            potionMaterial = Material.SPLASH_POTION;
        } else {
            potionMaterial = Material.POTION;
        }

        ItemStack potion = new ItemStack(potionMaterial);
        PotionMeta meta = (PotionMeta) potion.getItemMeta();
        if (meta == null) {
            return null;
        }

        // seconds to ticks
        int duration = data.baseDuration * 20;
        int amplifier = data.baseAmplifier;

        // Extended multiplies the tick count by four and upgraded then halves it, so both can
        // apply. For example, WITHER's 45 s is 900 ticks, 3600 extended, 450 upgraded at amplifier
        // 1, and 1800 with both flags.
        if (extended) {
            duration *= 4;
        }

        if (upgraded) {
            // The floor of one tick keeps the effect from having zero length when the base
            // duration is 0, where 0 / 2 would stay 0.
            duration = Math.max(duration / 2, 1);
            amplifier += 1;
        }

        // The three trues set ambient, particles and icon.
        PotionEffect effect = new PotionEffect(data.effect, duration, amplifier, true, true, true);
        // Passing true overwrites any custom effect of the same type already on the meta.
        meta.addCustomEffect(effect, true);

        meta.setColor(data.color);

        String displayName = buildDisplayName(data.name, extended, upgraded, splash, lingering);
        meta.setDisplayName(displayName);

        // Tags the item with the table id under a key namespaced to the plugin, so the item can be
        // identified by id rather than by its display name.
        meta.getPersistentDataContainer().set(
                new NamespacedKey(plugin, "potion_type"),
                PersistentDataType.STRING,
                data.id
        );

        potion.setItemMeta(meta);
        return potion;
    }

    private String buildDisplayName(String baseName, boolean extended, boolean upgraded,
                                    boolean splash, boolean lingering) {
        StringBuilder name = new StringBuilder();

        // Only one strength prefix is added, and extended wins over upgraded, even though
        // createPotion applies both duration changes when both flags are set.
        if (extended) {
            name.append("Удлиненное ");
        } else if (upgraded) {
            name.append("Усиленное ");
        }

        if (lingering) {
            name.append("Туманное ");
        } else if (splash) {
            name.append("Взрывное ");
        }

        // Converts & color codes to the § form; the built-in names already use §.
        name.append(baseName.replace("&", "§"));

        return name.toString();
    }

    public boolean createAndGivePotion(Player player, String potionType,
                                       boolean extended, boolean upgraded,
                                       boolean splash, boolean lingering) {
        // Returns false only for an unknown id or missing meta; the result does not depend on
        // whether addItem found room, since its leftover map is not checked.
        ItemStack potion = createPotion(potionType, extended, upgraded, splash, lingering);
        if (potion == null) {
            return false;
        }

        player.getInventory().addItem(potion);
        return true;
    }

    /**
     * Builds a potion with the AWKWARD base type and no custom effect or id tag; if the meta is
     * null, the bare bottle is still returned.
     */
    public ItemStack createAwkwardPotion(boolean splash, boolean lingering) {
        Material type;
        if (lingering) {
            type = Material.LINGERING_POTION;
        } else if (splash) {
            type = Material.SPLASH_POTION;
        } else {
            type = Material.POTION;
        }

        ItemStack potion = new ItemStack(type);
        PotionMeta meta = (PotionMeta) potion.getItemMeta();
        if (meta != null) {
            meta.setBasePotionType(PotionType.AWKWARD);
            potion.setItemMeta(meta);
        }
        return potion;
    }

    public List<String> getPotionTypes() {
        // Returns a copy, so callers may change the list without touching the table; the order
        // follows HashMap iteration and is not fixed.
        return new ArrayList<>(potionData.keySet());
    }

    public String getPotionDisplayName(String potionType) {
        PotionData data = potionData.get(potionType.toUpperCase());
        // Unknown ids get a fixed fallback name instead of null, unlike getPotionIngredient.
        return data != null ? data.name : "Неизвестное зелье";
    }

    public Material getPotionIngredient(String potionType) {
        PotionData data = potionData.get(potionType.toUpperCase());
        return data != null ? data.ingredient : null;
    }

    public void giveTestItems(Player player) {
        // Gives three awkward potions and four each of six items. Only the first three items are
        // ingredients in the table, and the list is fixed rather than drawn from potionData.
        player.getInventory().addItem(createAwkwardPotion(false, false));
        player.getInventory().addItem(createAwkwardPotion(false, false));
        player.getInventory().addItem(createAwkwardPotion(false, false));

        player.getInventory().addItem(new ItemStack(Material.WITHER_ROSE, 4));
        player.getInventory().addItem(new ItemStack(Material.INK_SAC, 4));
        player.getInventory().addItem(new ItemStack(Material.POISONOUS_POTATO, 4));
        player.getInventory().addItem(new ItemStack(Material.GUNPOWDER, 4));
        player.getInventory().addItem(new ItemStack(Material.REDSTONE, 4));
        player.getInventory().addItem(new ItemStack(Material.GLOWSTONE_DUST, 4));

        player.sendMessage("§aВыданы предметы для тестирования крафта!");
        player.sendMessage("§7Крафт: §eНеловкое зелье + Ингредиент");
        player.sendMessage("§7Улучшение: §eЗелье + Модификатор");
    }

    public void reloadConfig() {
        // Clearing first drops every entry, then loadPotionData re-adds the hard-coded kinds and
        // logs the count again.
        potionData.clear();
        loadPotionData();
    }

    /**
     * Mutable holder for one table entry; baseDuration is in seconds and is converted to ticks by
     * createPotion, while baseAmplifier is zero-based.
     */
    public static class PotionData {
        public String id;
        public String name;
        public PotionEffectType effect;
        public Color color;
        public int baseDuration;
        public int baseAmplifier;
        public Material ingredient;
    }
}
