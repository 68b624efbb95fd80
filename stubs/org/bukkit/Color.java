// Заглушка API Bukkit (stubs/, не часть плагина): только то, что вызывают плагин и консольный сервер.
package org.bukkit;

public final class Color {

    public static final Color YELLOW = fromRGB(255, 255, 0);
    public static final Color LIME = fromRGB(0, 255, 0);
    public static final Color AQUA = fromRGB(0, 255, 255);
    public static final Color PURPLE = fromRGB(128, 0, 128);
    public static final Color BLACK = fromRGB(0, 0, 0);

    private final int red;
    private final int green;
    private final int blue;

    private Color(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /**
     * Bukkit rejects channels outside 0 to 255 with IllegalArgumentException; this stub accepts
     * any int.
     */
    public static Color fromRGB(int red, int green, int blue) {
        return new Color(red, green, blue);
    }

    @Override
    public String toString() {
        return red + "," + green + "," + blue;
    }
}
