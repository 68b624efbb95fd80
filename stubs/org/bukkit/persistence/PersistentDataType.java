// Заглушка API Bukkit (stubs/, не часть плагина): только то, что вызывают плагин и консольный сервер.
package org.bukkit.persistence;

public interface PersistentDataType<P, C> {

    PersistentDataType<String, String> STRING = new PersistentDataType<>() {
    };
}
