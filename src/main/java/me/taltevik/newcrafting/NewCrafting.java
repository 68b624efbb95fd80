/*
 * Plugin entry point: onEnable copies the bundled config if none exists, builds one PotionManager
 * and shares it with PotionCrafting and CraftingListener, registers the potion and light recipes
 * and then the listener. onDisable removes those recipes, and onCommand handles the give, test,
 * list and reload subcommands against the same PotionManager. The managers are assigned only in
 * onEnable, so onDisable and onCommand assume it has already run.
 */
package me.taltevik.newcrafting;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class NewCrafting extends JavaPlugin {

    private PotionManager potionManager;
    private PotionCrafting potionCrafting;
    private LightCrafting lightCrafting;

    @Override
    public void onEnable() {
        saveDefaultConfig();

        potionManager = new PotionManager(this);
        potionCrafting = new PotionCrafting(this, potionManager);
        lightCrafting = new LightCrafting(this);

        potionCrafting.registerRecipes();
        lightCrafting.registerRecipe();

        Bukkit.getPluginManager().registerEvents(new CraftingListener(this, potionManager), this);
    }

    @Override
    public void onDisable() {
        potionCrafting.unregisterRecipes();
        lightCrafting.unregisterRecipe();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            // Returning false makes the server print the command's usage text from plugin.yml.
            return false;
        }

        switch (args[0].toLowerCase()) {
            case "give" -> {
                if (args.length < 2) {
                    return false;
                }
                if (!(sender instanceof Player player)) {
                    sender.sendMessage("§cТолько игрок может получить зелье!");
                    return true;
                }
                // Флаги в любом порядке после типа
                List<String> flags = Arrays.asList(args).subList(2, args.length);
                // Flags are matched anywhere after the type and unknown words are ignored, so
                // "give WITHER splash extended" yields extended=true, splash=true, upgraded=false
                // and lingering=false. A false return is reported as an unknown type.
                if (potionManager.createAndGivePotion(player, args[1], flags.contains("extended"),
                        flags.contains("upgraded"), flags.contains("splash"), flags.contains("lingering"))) {
                    player.sendMessage("§aВыдано зелье: " + potionManager.getPotionDisplayName(args[1]));
                } else {
                    player.sendMessage("§cНеизвестный тип зелья: " + args[1]);
                }
            }
            case "test" -> {
                if (!(sender instanceof Player player)) {
                    sender.sendMessage("§cТолько игрок может получить предметы!");
                    return true;
                }
                potionManager.giveTestItems(player);
            }
            case "list" -> {
                for (String type : potionManager.getPotionTypes()) {
                    sender.sendMessage("§e" + type + " §7- " + potionManager.getPotionDisplayName(type)
                            + " §7(" + potionManager.getPotionIngredient(type) + ")");
                }
            }
            case "reload" -> {
                // The config is reread before the manager reloads and before recipes are rebuilt,
                // so both see the new values. Each set of recipes is removed before it is added
                // again because the console server throws when a recipe key is already registered.
                reloadConfig();
                potionManager.reloadConfig();
                potionCrafting.unregisterRecipes();
                lightCrafting.unregisterRecipe();
                potionCrafting.registerRecipes();
                lightCrafting.registerRecipe();
                sender.sendMessage("§aКонфигурация перезагружена!");
            }
            default -> {
                return false;
            }
        }
        return true;
    }
}
