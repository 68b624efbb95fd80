// Заглушка API Bukkit (stubs/, не часть плагина): только то, что вызывают плагин и консольный сервер.
package org.bukkit.command;

public abstract class Command {

    /**
     * The name is ignored; Bukkit's Command stores it.
     */
    protected Command(String name) {
    }
}
