package me.valvitra.signals.velocity;

import com.google.inject.Inject;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.proxy.ProxyShutdownEvent;
import com.velocitypowered.api.proxy.ProxyServer;

import me.valvitra.signals.SignalBus;
import me.valvitra.signals.connection.Connection;
import me.valvitra.signals.connection.ConnectionGroup;

import org.slf4j.Logger;

/**
 * Holds the shared Velocity {@link VelocitySignals} instance for other plugins to use.
 */
public final class SignalsVelocityPlugin {

    /**
     * Volatile so a thread calling getInstance sees the instance set by the constructor or cleared
     * on shutdown without extra locking.
     */
    private static volatile SignalsVelocityPlugin instance;

    private final Logger logger;
    private final VelocitySignals signals;
    private final ConnectionGroup connections = ConnectionGroup.create();

    @Inject
    public SignalsVelocityPlugin(ProxyServer server, Logger logger) {
        this.logger = logger;
        this.signals = VelocitySignals.create(this, server);
        // Published last, after signals is built, so getInstance never hands out a
        // half-constructed plugin.
        instance = this;
    }

    /**
     * Returns the loaded plugin instance.
     *
     * @throws IllegalStateException if SignalsLib has not been loaded (or has been unloaded)
     */
    public static SignalsVelocityPlugin getInstance() {
        // Read the volatile once into a local so a shutdown between the check and the return
        // cannot yield null.
        SignalsVelocityPlugin current = instance;
        if (current == null) {
            throw new IllegalStateException(
                    "SignalsLib is not loaded; add it to the proxy's plugins folder and list it as a dependency");
        }
        return current;
    }

    @Subscribe
    public void onProxyShutdown(ProxyShutdownEvent event) {
        // Connections are dropped before the bus is cleared and the instance unpublished, so
        // tracked receivers detach while the bus still exists.
        connections.disconnect();
        signals.bus().clear();
        // After this, shared() and sharedBus() throw until the plugin is constructed again.
        instance = null;
        logger.info("SignalsLib disabled");
    }

    /** The shared signal source. */
    public VelocitySignals signals() {
        return signals;
    }

    /** Shortcut for {@code signals().bus()}. */
    public SignalBus bus() {
        return signals.bus();
    }

    /** Connections owned at the library level. */
    public ConnectionGroup connections() {
        return connections;
    }

    /**
     * Track a library-owned connection so the library can disconnect it on proxy shutdown.
     */
    public <T extends Connection> T track(T connection) {
        // Returns the same connection so tracking can wrap the expression that creates it.
        return connections.add(connection);
    }
}
