// Заглушка API Bukkit (stubs/, не часть плагина): только то, что вызывают плагин и консольный сервер.
package org.bukkit.potion;

public enum PotionType {
    /**
     * Only AWKWARD exists here; Bukkit has many more types.
     */
    AWKWARD
}
