// Заглушка API Bukkit (stubs/, не часть плагина): только то, что вызывают плагин и консольный сервер.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.Color;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionType;

public interface PotionMeta extends ItemMeta {

    void setBasePotionType(PotionType type);

    PotionType getBasePotionType();

    boolean addCustomEffect(PotionEffect effect, boolean overwrite);

    List<PotionEffect> getCustomEffects();

    void setColor(Color color);
}
