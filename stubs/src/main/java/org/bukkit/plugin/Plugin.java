// Stand-in for Paper's Plugin.
package org.bukkit.plugin;

public interface Plugin {
    /**
     * Unlike Paper's Plugin, only the name is offered.
     */
    String getName();
}
