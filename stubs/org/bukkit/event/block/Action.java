// Stand-in for the server API's org.bukkit.event.block.Action: the click the console server makes.
package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_AIR
}
