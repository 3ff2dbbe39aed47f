// Stand-in for Paper's Sound.
package org.bukkit;

public enum Sound {
    BLOCK_GRASS_PLACE
}
