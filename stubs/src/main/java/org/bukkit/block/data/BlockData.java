// Stand-in for Paper's BlockData.
package org.bukkit.block.data;

public class BlockData {
}
