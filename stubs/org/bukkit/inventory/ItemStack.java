// Заглушка API Bukkit (stubs/, не часть плагина): только то, что вызывают плагин и консольный сервер.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import standin.Meta;

public class ItemStack {

    private final Material type;
    private final int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    // Копия: предмет меняет только setItemMeta
    public ItemMeta getItemMeta() {
        return meta == null ? Meta.of(type) : meta.clone();
    }

    /**
     * Always returns true; Bukkit instead returns false when the meta does not suit the material.
     */
    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        return true;
    }

    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && getItemMeta().equals(other.getItemMeta());
    }

    @Override
    public String toString() {
        return type + " x" + amount + getItemMeta();
    }
}
