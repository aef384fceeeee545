// Stand-in for the Bukkit server API (a host program, not served): only what this project calls.
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin {
    Server getServer();
}
