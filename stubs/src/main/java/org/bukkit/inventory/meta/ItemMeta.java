// Stand-in for Paper's ItemMeta; it keeps the text as JSON.
package org.bukkit.inventory.meta;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.gson.GsonComponentSerializer;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta implements Serializable {
    private static final GsonComponentSerializer GSON = GsonComponentSerializer.gson();
    private final PersistentDataContainer container = new PersistentDataContainer();
    private String displayName;
    private List<String> lore;

    public Component displayName() {
        return displayName == null ? null : GSON.deserialize(displayName);
    }

    public void displayName(Component displayName) {
        this.displayName = GSON.serialize(displayName);
    }

    public List<Component> lore() {
        return lore == null ? null : lore.stream().map(GSON::deserialize).toList();
    }

    /**
     * A null list throws NullPointerException here, whereas Paper's lore(null) removes the lore.
     */
    public void lore(List<Component> lore) {
        this.lore = lore.stream().map(GSON::serialize).toList();
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemMeta meta && Objects.equals(displayName, meta.displayName) && Objects.equals(lore, meta.lore)
                && container.equals(meta.container);
    }
}
