// Stand-in for the server API's org.bukkit.Material: the item types the plug-in and the console server use.
package org.bukkit;

public enum Material {
    AIR,
    WRITTEN_BOOK
}
