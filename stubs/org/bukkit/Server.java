// Заглушка API Bukkit (stubs/, не часть плагина): только то, что вызывают плагин и консольный сервер.
package org.bukkit;

import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;

public interface Server {

    PluginManager getPluginManager();

    boolean addRecipe(Recipe recipe);

    boolean removeRecipe(NamespacedKey key);
}
