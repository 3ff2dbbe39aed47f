// Stand-in for Paper's BlockPlaceEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends Event {
    private final Block placed;
    private final Block against;
    private final ItemStack itemInHand;
    private final Player player;

    /**
     * No replaced state, hand or canBuild, unlike Paper's constructor.
     */
    public BlockPlaceEvent(Block placed, Block against, ItemStack itemInHand, Player player) {
        this.placed = placed;
        this.against = against;
        this.itemInHand = itemInHand;
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public Block getBlockPlaced() {
        return placed;
    }

    public Block getBlockAgainst() {
        return against;
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }
}
