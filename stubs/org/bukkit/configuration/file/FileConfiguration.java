// Заглушка API Bukkit (stubs/, не часть плагина): только то, что вызывают плагин и консольный сервер.
package org.bukkit.configuration.file;

import java.util.Map;

public abstract class FileConfiguration {

    private final Map<?, ?> root;

    protected FileConfiguration(Map<?, ?> root) {
        this.root = root == null ? Map.of() : root;
    }

    // Путь через точки; def, если значение не задано
    public boolean getBoolean(String path, boolean def) {
        Object value = root;
        for (String part : path.split("\\.")) {
            if (!(value instanceof Map<?, ?> section)) {
                return def;
            }
            value = section.get(part);
        }
        return value instanceof Boolean bool ? bool : def;
    }
}
