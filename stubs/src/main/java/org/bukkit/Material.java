// Stand-in for Paper's Material.
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, GRASS_BLOCK, FARMLAND, IRON_BLOCK, DIAMOND, DIAMOND_HOE,
    WHEAT, CARROTS, POTATOES, BEETROOTS, WHEAT_SEEDS, CARROT, POTATO, BEETROOT, BEETROOT_SEEDS;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) return material;
        }
        return null;
    }
}
