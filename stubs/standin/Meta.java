// Заглушка сервера (stubs/, не часть плагина): данные предмета, у зелий — PotionMeta.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionType;

public class Meta implements ItemMeta {

    private String displayName;
    private Map<NamespacedKey, Object> data = new LinkedHashMap<>();

    /**
     * Only the three potion materials get a PotionMeta here, while Bukkit also gives one for
     * tipped arrows.
     */
    public static ItemMeta of(Material type) {
        boolean potion = type == Material.POTION || type == Material.SPLASH_POTION
                || type == Material.LINGERING_POTION;
        return potion ? new Potion() : new Meta();
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return new PersistentDataContainer() {
            @Override
            public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
                data.put(key, value);
            }
        };
    }

    @Override
    public Meta clone() {
        try {
            Meta copy = (Meta) super.clone();
            copy.data = new LinkedHashMap<>(data);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    // Равны, если одинаково печатаются: в печати все поля
    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && other.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return (displayName == null ? "" : " name=" + displayName) + potionFields()
                + (data.isEmpty() ? "" : " data=" + data);
    }

    String potionFields() {
        return "";
    }

    static class Potion extends Meta implements PotionMeta {

        private PotionType baseType;
        private List<PotionEffect> effects = new ArrayList<>();
        private Color color;

        @Override
        public void setBasePotionType(PotionType type) {
            baseType = type;
        }

        @Override
        public PotionType getBasePotionType() {
            return baseType;
        }

        @Override
        public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
            for (int i = 0; i < effects.size(); i++) {
                if (effects.get(i).getType() == effect.getType()) {
                    if (overwrite) {
                        effects.set(i, effect);
                    }
                    return overwrite;
                }
            }
            return effects.add(effect);
        }

        @Override
        public List<PotionEffect> getCustomEffects() {
            return List.copyOf(effects);
        }

        @Override
        public void setColor(Color color) {
            this.color = color;
        }

        @Override
        public Potion clone() {
            Potion copy = (Potion) super.clone();
            copy.effects = new ArrayList<>(effects);
            return copy;
        }

        @Override
        String potionFields() {
            return (baseType == null ? "" : " base=" + baseType) + (effects.isEmpty() ? "" : " effects=" + effects)
                    + (color == null ? "" : " color=" + color);
        }
    }
}
