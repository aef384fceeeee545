// Stand-in for the Bukkit server API (a host program, not served): only what this project calls.
package org.bukkit;

public final class Bukkit {
    private static volatile Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    /**
     * Replaces any earlier server here, whereas Bukkit throws if one is already set.
     */
    public static void setServer(Server server) {
        Bukkit.server = server;
    }
}
