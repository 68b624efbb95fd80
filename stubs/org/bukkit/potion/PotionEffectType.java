// Заглушка API Bukkit (stubs/, не часть плагина): только то, что вызывают плагин и консольный сервер.
package org.bukkit.potion;

import org.bukkit.NamespacedKey;

public abstract class PotionEffectType {

    public static final PotionEffectType WITHER = of("wither");
    public static final PotionEffectType BLINDNESS = of("blindness");
    public static final PotionEffectType NAUSEA = of("nausea");
    public static final PotionEffectType MINING_FATIGUE = of("mining_fatigue");
    public static final PotionEffectType HUNGER = of("hunger");
    public static final PotionEffectType GLOWING = of("glowing");
    public static final PotionEffectType LEVITATION = of("levitation");
    public static final PotionEffectType LUCK = of("luck");
    public static final PotionEffectType UNLUCK = of("unluck");
    public static final PotionEffectType DOLPHINS_GRACE = of("dolphins_grace");
    public static final PotionEffectType BAD_OMEN = of("bad_omen");
    public static final PotionEffectType HERO_OF_THE_VILLAGE = of("hero_of_the_village");
    public static final PotionEffectType DARKNESS = of("darkness");

    /**
     * Each constant holds only its minecraft key, without the colour and other effect data that
     * Bukkit's types carry.
     */
    private static PotionEffectType of(String key) {
        NamespacedKey namespacedKey = NamespacedKey.minecraft(key);
        return new PotionEffectType() {
            @Override
            public NamespacedKey getKey() {
                return namespacedKey;
            }
        };
    }

    public abstract NamespacedKey getKey();
}
