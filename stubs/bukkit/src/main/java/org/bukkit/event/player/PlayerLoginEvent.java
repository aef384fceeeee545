// Stand-in for the Bukkit server API (a host program, not served): only what this project calls.
package org.bukkit.event.player;

public class PlayerLoginEvent extends org.bukkit.event.Event {
}
