// Заглушка сервера (stubs/, не часть плагина): консольный сервер загружает плагин по plugin.yml, как настоящий,
// и даёт один верстак одному игроку-оператору. Сервер сам себе игрок, инвентарь и сетка крафта.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.CraftingRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionType;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Server, PluginManager, Player, PlayerInventory, CraftingInventory {

    private static final int INVENTORY_SIZE = 36;

    private final PrintStream out;
    private final Map<String, Object> description;
    private final JavaPlugin plugin;
    private final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    private final List<ItemStack> inventory = new ArrayList<>();
    private ItemStack[] matrix = new ItemStack[9];
    private ItemStack result;
    private Recipe recipe;

    public ConsoleServer(File pluginsFolder, PrintStream out) throws Exception {
        this.out = out;
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        root.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] [" + record.getLoggerName() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        Bukkit.setServer(this);
        description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        String name = (String) description.get("name");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(pluginsFolder, name));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        ConsoleServer server = new ConsoleServer(new File("plugins"), out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!server.line(line)) {
                return;
            }
        }
        server.line("stop");
    }

    // Одна строка игрока; false после stop
    public boolean line(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "craft" -> craft(Arrays.copyOfRange(words, 1, words.length));
                case "take" -> {
                    if (result == null) {
                        out.println("nothing to take");
                    } else {
                        out.println("taken: " + result);
                        addItem(result);
                        result = null;
                    }
                }
                case "inv" -> {
                    for (int slot = 0; slot < inventory.size(); slot++) {
                        out.println(slot + ": " + inventory.get(slot));
                    }
                }
                case "stop" -> {
                    plugin.onDisable();
                    handlers.clear();
                    return false;
                }
                case "" -> {
                }
                default -> {
                    if (words[0].startsWith("/")) {
                        command(words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
                    } else {
                        out.println("Commands: craft <item>..., take, inv, /<command> [args], stop");
                    }
                }
            }
        } catch (RuntimeException e) {
            out.println("error: " + e);
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private void command(String label, String[] args) {
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
        Map<String, Object> info = commands == null ? null : commands.get(label);
        if (info == null) {
            out.println("Unknown command: " + label);
        } else if (!plugin.onCommand(this, new Command(label) {
        }, label, args)) {
            sendMessage(String.valueOf(info.get("usage")).replace("<command>", label));
        }
    }

    private void craft(String[] words) {
        matrix = new ItemStack[9];
        for (int slot = 0; slot < Math.min(words.length, 9); slot++) {
            matrix[slot] = item(words[slot]);
        }
        result = null;
        recipe = null;
        for (Recipe candidate : recipes.values()) {
            if (matches(candidate)) {
                recipe = candidate;
                result = candidate.getResult();
                break;
            }
        }
        PrepareItemCraftEvent event = new PrepareItemCraftEvent(this);
        // Handlers run in registration order. The stub has no event priorities, unlike Bukkit,
        // which orders handlers by EventPriority.
        for (Map.Entry<Listener, Method> handler : handlers) {
            if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        out.println("result: " + (result == null ? "nothing" : result));
    }

    // MATERIAL, MATERIAL:BASE_POTION_TYPE, #N (слот инвентаря) или - (пусто)
    private ItemStack item(String word) {
        if (word.equals("-")) {
            return null;
        }
        if (word.startsWith("#")) {
            return inventory.get(Integer.parseInt(word.substring(1)));
        }
        String[] parts = word.toUpperCase().split(":");
        ItemStack item = new ItemStack(Material.valueOf(parts[0]));
        if (parts.length > 1) {
            PotionMeta meta = (PotionMeta) item.getItemMeta();
            meta.setBasePotionType(PotionType.valueOf(parts[1]));
            item.setItemMeta(meta);
        }
        return item;
    }

    private boolean matches(Recipe recipe) {
        if (recipe instanceof ShapelessRecipe shapeless) {
            List<ItemStack> items = new ArrayList<>(Arrays.asList(matrix));
            items.removeIf(item -> item == null);
            return items.size() == shapeless.getChoiceList().size() && assign(shapeless.getChoiceList(), 0, items);
        }
        ShapedRecipe shaped = (ShapedRecipe) recipe;
        String[] shape = shaped.getShape();
        // Tries every offset of the shape in the 3x3 grid but never its mirror image, which
        // vanilla crafting also accepts for shaped recipes.
        for (int top = 0; top + shape.length <= 3; top++) {
            for (int left = 0; left + shape[0].length() <= 3; left++) {
                if (fits(shaped, shape, top, left)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Каждый ингредиент берёт свой предмет
    private boolean assign(List<RecipeChoice> choices, int index, List<ItemStack> items) {
        if (index == choices.size()) {
            return true;
        }
        for (int i = 0; i < items.size(); i++) {
            ItemStack item = items.remove(i);
            boolean found = choices.get(index).test(item) && assign(choices, index + 1, items);
            items.add(i, item);
            if (found) {
                return true;
            }
        }
        return false;
    }

    private boolean fits(ShapedRecipe recipe, String[] shape, int top, int left) {
        for (int slot = 0; slot < 9; slot++) {
            int row = slot / 3 - top;
            int column = slot % 3 - left;
            boolean inside = row >= 0 && row < shape.length && column >= 0 && column < shape[row].length();
            RecipeChoice choice = inside ? recipe.getChoiceMap().get(shape[row].charAt(column)) : null;
            if (choice == null ? matrix[slot] != null : !choice.test(matrix[slot])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public boolean addRecipe(Recipe recipe) {
        NamespacedKey key = ((CraftingRecipe) recipe).getKey();
        if (recipes.containsKey(key)) {
            throw new IllegalStateException("recipe key already registered: " + key);
        }
        recipes.put(key, recipe);
        return true;
    }

    @Override
    public boolean removeRecipe(NamespacedKey key) {
        return recipes.remove(key) != null;
    }

    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        // Only public methods are scanned, whereas Bukkit also registers non-public @EventHandler
        // methods declared on the listener's class.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(Map.entry(listener, method));
            }
        }
    }

    @Override
    public void sendMessage(String message) {
        out.println("[chat] " + message);
    }

    @Override
    public PlayerInventory getInventory() {
        return this;
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        // Each item takes a new slot with no merging into similar stacks, unlike Bukkit's addItem,
        // which tops up matching partial stacks first.
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            if (inventory.size() < INVENTORY_SIZE) {
                inventory.add(items[i]);
            } else {
                leftover.put(i, items[i]);
            }
        }
        return leftover;
    }

    @Override
    public ItemStack[] getMatrix() {
        return matrix.clone();
    }

    @Override
    public void setResult(ItemStack result) {
        this.result = result;
    }

    @Override
    public Recipe getRecipe() {
        return recipe;
    }
}
