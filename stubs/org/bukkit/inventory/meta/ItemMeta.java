// Заглушка API Bukkit (stubs/, не часть плагина): только то, что вызывают плагин и консольный сервер.
package org.bukkit.inventory.meta;

import org.bukkit.persistence.PersistentDataContainer;

public interface ItemMeta extends Cloneable {

    void setDisplayName(String name);

    PersistentDataContainer getPersistentDataContainer();

    ItemMeta clone();
}
