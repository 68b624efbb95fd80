/*
 * JUnit tests that drive the plug-in through ConsoleServer with console lines and assert on the
 * text it prints. Every test calls start() first, which builds a new server in a fresh temporary
 * plugins folder and captures the enable log. type() then feeds lines and returns only what those
 * lines printed, since both helpers reset the shared output buffer first.
 */
package me.taltevik.newcrafting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ConsoleServer;

/**
 * Each job as a player runs it: the console server loads the plug-in from plugin.yml, and the test
 * reads what it prints.
 */
class NewCraftingTest {

    /**
     * Nine words fill the 3x3 grid row by row: glowstone dust everywhere except a torch in the
     * centre slot.
     */
    private static final String LIGHT_GRID = "craft GLOWSTONE_DUST GLOWSTONE_DUST GLOWSTONE_DUST"
            + " GLOWSTONE_DUST TORCH GLOWSTONE_DUST GLOWSTONE_DUST GLOWSTONE_DUST GLOWSTONE_DUST";
    /**
     * Printed form of a plain crafted wither potion. The modifier tests expect the same 900-tick
     * base to become 3600 ticks when extended and 450 ticks at amplifier 1 when upgraded.
     */
    private static final String WITHER = "§8Зелье иссушения effects=[minecraft:wither 900 ticks, amplifier 0]"
            + " color=74,74,74 data={newcrafting:potion_type=WITHER}";

    @TempDir
    File plugins;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private ConsoleServer server;

    private String start() throws Exception {
        output.reset();
        server = new ConsoleServer(plugins, new PrintStream(output, true, StandardCharsets.UTF_8));
        return output.toString(StandardCharsets.UTF_8);
    }

    private String type(String... lines) {
        output.reset();
        for (String line : lines) {
            server.line(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    /**
     * Replaces the whole config with only this key. It needs the NewCrafting folder, which exists
     * only after a start() has saved the default config; otherwise Files.writeString throws.
     */
    private void setLightCrafting(boolean enabled) throws Exception {
        Files.writeString(new File(plugins, "NewCrafting/config.yml").toPath(),
                "light-crafting:\n  enabled: " + enabled + "\n");
    }

    @Test
    void startRegistersAllRecipesAndStopRemovesThem() throws Exception {
        String log = start();
        assertTrue(log.contains("Загружено 13 типов зелий"));
        // split with limit -1 keeps trailing empty parts, so n occurrences of the marker yield n +
        // 1 parts; 13 occurrences are expected here.
        assertEquals(13, log.split("Рецепт: ", -1).length - 1);
        assertTrue(log.contains("Зарегистрировано 17 рецептов"));
        assertTrue(log.contains("Крафт света зарегистрирован"));

        assertTrue(type("stop").contains("Все рецепты удалены"));
        // Слушатель снят вместе с плагином: без рецептов ничего не крафтится
        assertEquals("result: nothing\n".repeat(3),
                type("craft POTION:AWKWARD WITHER_ROSE", "craft POTION GUNPOWDER", LIGHT_GRID));
    }

    @Test
    void awkwardPotionAndIngredientGiveEffectPotion() throws Exception {
        start();
        assertTrue(type("craft POTION:AWKWARD WITHER_ROSE").contains("result: POTION x1 name=" + WITHER));
        // Взрывное неловкое зелье: рецепта нет, и слушатель результат не ставит
        assertTrue(type("craft SPLASH_POTION:AWKWARD INK_SAC").endsWith("result: nothing\n"));
        assertTrue(type("craft POTION:AWKWARD TORCH").endsWith("result: nothing\n"));
    }

    @Test
    void modifiersChangeTheCraftedPotion() throws Exception {
        start();
        // craft and then take puts the wither potion into inventory slot 0, which #0 refers to
        // below.
        type("craft POTION:AWKWARD WITHER_ROSE", "take");
        assertTrue(type("craft #0 GUNPOWDER").contains("result: SPLASH_POTION x1 name=Взрывное " + WITHER));
        type("take");
        assertTrue(type("craft #1 DRAGON_BREATH").contains("result: LINGERING_POTION x1 name=Туманное §8"));
        // The modifier comes before the potion here, so word order in the grid does not matter for
        // this recipe.
        assertTrue(type("craft REDSTONE #0").contains(
                "result: POTION x1 name=Удлиненное §8Зелье иссушения effects=[minecraft:wither 3600 ticks, amplifier 0]"));
        assertTrue(type("craft #0 GLOWSTONE_DUST").contains(
                "result: POTION x1 name=Усиленное §8Зелье иссушения effects=[minecraft:wither 450 ticks, amplifier 1]"));

        // A potion without the plug-in's type data: the plug-in logs that it cannot find the type
        // and leaves no result.
        String plain = type("craft POTION GUNPOWDER");
        assertTrue(plain.contains("Не удалось определить тип зелья для модификации"));
        assertTrue(plain.endsWith("result: nothing\n"));
    }

    @Test
    void lightRecipeFollowsTheSetting() throws Exception {
        start();
        assertTrue(type(LIGHT_GRID).contains("result: LIGHT x1 name=§eСветильник"));
        // The running plug-in is disabled before the config changes; the next start() builds a new
        // instance that reads the file.
        type("stop");

        setLightCrafting(false);
        assertFalse(start().contains("Крафт света зарегистрирован"));
        assertEquals("result: nothing\n", type(LIGHT_GRID));
    }

    @Test
    void giveCreatesTheNamedPotionWithFlags() throws Exception {
        start();
        assertTrue(type("/newcrafting give WITHER splash").contains("§8Зелье иссушения"));
        type("/newcrafting give hunger extended");
        String inventory = type("inv");
        assertTrue(inventory.contains("0: SPLASH_POTION x1 name=Взрывное " + WITHER));
        assertTrue(inventory.contains("1: POTION x1 name=Удлиненное §2Зелье голода"
                + " effects=[minecraft:hunger 2400 ticks, amplifier 0]"));

        assertTrue(type("/newcrafting give FOO").contains("Неизвестный тип зелья: FOO"));
        assertTrue(type("/newcrafting").contains("Использование: /newcrafting give <тип>"));
        // Neither the unknown type nor the bare command adds an item, so inv still lists only the
        // two given potions.
        assertEquals(2, type("inv").lines().count());
    }

    @Test
    void testItemsCraftAWitherPotion() throws Exception {
        start();
        String chat = type("/newcrafting test");
        // Only lines with the [chat] prefix are counted, so log lines printed during the command
        // are ignored.
        assertEquals(3, chat.lines().filter(line -> line.startsWith("[chat] ")).count());
        String inventory = type("inv");
        assertEquals(9, inventory.lines().count());
        assertTrue(inventory.contains("2: POTION x1 base=AWKWARD"));
        assertTrue(inventory.contains("3: WITHER_ROSE x4"));
        // Slots 2 and 3 hold the awkward potion and the wither roses handed out by the test
        // command.
        assertTrue(type("craft #2 #3").contains("result: POTION x1 name=" + WITHER));
    }

    @Test
    void listShowsEveryType() throws Exception {
        start();
        String list = type("/newcrafting list");
        assertEquals(13, list.lines().count());
        assertTrue(list.contains("WITHER §7- §8Зелье иссушения §7(WITHER_ROSE)"));
    }

    @Test
    void reloadAppliesTheLightSetting() throws Exception {
        start();
        setLightCrafting(false);
        // Reloading with light crafting off rebuilds the 17 potion recipes without duplicate-key
        // errors, and the light grid then gives nothing.
        String reload = type("/newcrafting reload");
        assertTrue(reload.contains("Зарегистрировано 17 рецептов"));
        assertFalse(reload.contains("Ошибка регистрации"));
        assertEquals("result: nothing\n", type(LIGHT_GRID));

        setLightCrafting(true);
        // Turning the setting back on and reloading restores the light recipe in the same running
        // server.
        assertFalse(type("/newcrafting reload").contains("Ошибка регистрации"));
        assertTrue(type(LIGHT_GRID).contains("result: LIGHT x1"));
    }
}
