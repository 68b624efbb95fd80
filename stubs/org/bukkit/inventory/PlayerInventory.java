// Заглушка API Bukkit (stubs/, не часть плагина): только то, что вызывают плагин и консольный сервер.
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {

    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
