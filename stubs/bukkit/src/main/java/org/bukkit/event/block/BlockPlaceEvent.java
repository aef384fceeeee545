// Stand-in for the Bukkit server API (a host program, not served): only what this project calls.
package org.bukkit.event.block;

public class BlockPlaceEvent extends org.bukkit.event.Event {
}
