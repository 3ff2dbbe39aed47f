// Stand-in for Paper's BlockGrowEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public class BlockGrowEvent extends Event {
    private final Block block;

    /**
     * No new block state, unlike Paper's constructor.
     */
    public BlockGrowEvent(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }
}
