// Stand-in for Paper's PersistentDataType.
package org.bukkit.persistence;

public interface PersistentDataType<P, C> {
    /**
     * Unlike Paper's, it has no conversion methods.
     */
    PersistentDataType<Integer, Integer> INTEGER = new PersistentDataType<>() {
    };
}
