package me.valvitra.signals.bukkit;

import me.valvitra.signals.SignalBus;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in the server loads; it holds the shared {@link BukkitSignals} for other plug-ins.
 */
public final class SignalsPlugin extends JavaPlugin {

    /**
     * Volatile so a getInstance on another thread sees both the publish in onEnable and the clear
     * in onDisable.
     */
    private static volatile SignalsPlugin instance;

    private volatile BukkitSignals signals;

    /**
     * @throws IllegalStateException if SignalsLib is not enabled
     */
    public static SignalsPlugin getInstance() {
        SignalsPlugin current = instance;
        // Null both before the first enable and after a disable.
        if (current == null) {
            throw new IllegalStateException(
                    "SignalsLib is not enabled; add it to the server's plugins folder and list it as a dependency");
        }
        return current;
    }

    @Override
    public void onEnable() {
        signals = BukkitSignals.create(this);
        // Published last, so getInstance never hands out a plug-in without signals.
        instance = this;
    }

    @Override
    public void onDisable() {
        // Clearing the bus drops every subscriber, so server events fired after disable reach no
        // one.
        signals.bus().clear();
        instance = null;
    }

    public BukkitSignals signals() {
        return signals;
    }

    public SignalBus bus() {
        return signals.bus();
    }
}
