// Stand-in for the Bukkit server API (a host program, not served): only what this project calls.
package org.bukkit.event.player;

public class PlayerKickEvent extends org.bukkit.event.Event {
}
