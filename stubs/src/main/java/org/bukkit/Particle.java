// Stand-in for Paper's Particle.
package org.bukkit;

public enum Particle {
    BLOCK_CRUMBLE
}
