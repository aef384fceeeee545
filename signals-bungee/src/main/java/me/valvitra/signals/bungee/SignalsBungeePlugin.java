package me.valvitra.signals.bungee;

import me.valvitra.signals.SignalBus;
import me.valvitra.signals.bungee.internal.BungeeEventListener;

import net.md_5.bungee.api.plugin.Plugin;

/**
 * The plug-in the proxy loads; it bridges proxy events onto one bus that other plug-ins share.
 */
public final class SignalsBungeePlugin extends Plugin {

    /**
     * Volatile, so a thread calling getInstance sees the plug-in as soon as onEnable publishes it.
     */
    private static volatile SignalsBungeePlugin instance;

    private volatile SignalBus bus;

    /**
     * @throws IllegalStateException if SignalsLib is not loaded
     */
    public static SignalsBungeePlugin getInstance() {
        // Read once, so an onDisable that runs between the check and the return cannot make this
        // return null.
        SignalsBungeePlugin current = instance;
        if (current == null) {
            throw new IllegalStateException(
                    "SignalsLib is not loaded; add it to the proxy's plugins folder and list it as a dependency");
        }
        return current;
    }

    @Override
    public void onEnable() {
        bus = SignalBus.create();
        getProxy().getPluginManager().registerListener(this, new BungeeEventListener(bus));
        // Published last, so getInstance never hands out a plug-in without a bus.
        instance = this;
    }

    @Override
    public void onDisable() {
        // Disconnects every listener that other plug-ins connected. This runs before instance is
        // cleared.
        bus.clear();
        instance = null;
    }

    public SignalBus bus() {
        return bus;
    }
}
