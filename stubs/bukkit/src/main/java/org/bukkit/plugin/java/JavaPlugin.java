// Stand-in for the Bukkit server API (a host program, not served): only what this project calls.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public final Server getServer() {
        return Bukkit.getServer();
    }
}
