/*
 * An InventoryBase subclass used for plot storage. It adds only a static list field.
 */
package org.norverix.betterFarming.inventories;

import java.util.ArrayList;
import java.util.List;

public class PlotInventory extends InventoryBase{
    private static final List<PlotInventory> plotInventories = new ArrayList<>();
    public PlotInventory(Integer inventorySlots) {
        super(inventorySlots);
    }

}
