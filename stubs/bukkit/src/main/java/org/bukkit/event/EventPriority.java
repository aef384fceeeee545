// Stand-in for the Bukkit server API (a host program, not served): only what this project calls.
package org.bukkit.event;

/** Called in declaration order, LOWEST first. */
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
