// Заглушка API Bukkit (stubs/, не часть плагина): только то, что вызывают плагин и консольный сервер.
package org.bukkit.potion;

public class PotionEffect {

    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;

    /**
     * Ambient, particles and icon are dropped; Bukkit keeps them.
     */
    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient,
                        boolean particles, boolean icon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public PotionEffectType getType() {
        return type;
    }

    @Override
    public String toString() {
        return type.getKey() + " " + duration + " ticks, amplifier " + amplifier;
    }
}
