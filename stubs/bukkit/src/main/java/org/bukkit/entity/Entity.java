// Stand-in for the Bukkit server API (a host program, not served): only what this project calls.
package org.bukkit.entity;

import io.papermc.paper.threadedregions.scheduler.EntityScheduler;

public interface Entity {
    EntityScheduler getScheduler();
}
