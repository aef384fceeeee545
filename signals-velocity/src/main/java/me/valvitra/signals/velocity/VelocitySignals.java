package me.valvitra.signals.velocity;

import com.velocitypowered.api.event.PostOrder;
import com.velocitypowered.api.proxy.ProxyServer;

import java.util.Objects;

import me.valvitra.signals.Signal;
import me.valvitra.signals.SignalBus;
import me.valvitra.signals.velocity.event.EventSignalSource;
import me.valvitra.signals.velocity.event.PlayerSignals;
import me.valvitra.signals.velocity.event.ProxySignals;
import me.valvitra.signals.velocity.event.ServerSignals;
import me.valvitra.signals.velocity.internal.EventSignalRegistry;

/**
 * Entry point combining internal type signals and Velocity event bridging.
 */
public final class VelocitySignals implements EventSignalSource {

    private final SignalBus bus;
    private final EventSignalRegistry registry;
    private final PlayerSignals players;
    private final ServerSignals servers;
    private final ProxySignals proxy;

    /**
     * Builders receive this before construction finishes; they only store the reference, so none
     * of them calls signal() during the constructor.
     */
    private VelocitySignals(Object plugin, ProxyServer server, SignalBus bus) {
        Objects.requireNonNull(plugin, "plugin");
        Objects.requireNonNull(server, "server");
        this.bus = Objects.requireNonNull(bus, "bus");
        // The registry registers Velocity listeners under this plugin object, so the proxy ties
        // their lifetime to it.
        this.registry = new EventSignalRegistry(plugin, server, bus);
        this.players = new PlayerSignals(this);
        this.servers = new ServerSignals(this);
        this.proxy = new ProxySignals(this);
    }

    /**
     * Creates a signal source with a private bus (for single-plugin usage).
     * To pub/sub across plugins, use {@link #create(Object, ProxyServer, SignalBus)} with a shared bus.
     */
    public static VelocitySignals create(Object plugin, ProxyServer server) {
        // Each call makes a new bus, so signals from two sources created here never reach each
        // other.
        return new VelocitySignals(plugin, server, SignalBus.create());
    }

    /**
     * Creates a signal source backed by a shared bus.
     */
    public static VelocitySignals create(Object plugin, ProxyServer server, SignalBus bus) {
        return new VelocitySignals(plugin, server, bus);
    }

    /**
     * Returns the shared signal source created when SignalsLib itself was loaded.
     *
     * @throws IllegalStateException if SignalsLib is not loaded
     */
    public static VelocitySignals shared() {
        // Throws IllegalStateException when SignalsLib is not loaded or after proxy shutdown.
        return SignalsVelocityPlugin.getInstance().signals();
    }

    /**
     * Returns the shared bus applications should use for cross-plugin pub/sub.
     *
     * @throws IllegalStateException if SignalsLib is not loaded
     */
    public static SignalBus sharedBus() {
        return SignalsVelocityPlugin.getInstance().bus();
    }

    /**
     * Directly creates a standalone type signal multicaster for an event type.
     */
    public static <T> Signal<T> standaloneSignal(Object plugin, ProxyServer server, Class<T> eventType, PostOrder order) {
        // Each call builds a throwaway source with its own private bus and registry, so two calls
        // for the same event type register two separate Velocity listeners.
        return VelocitySignals.create(plugin, server).signal(eventType, order);
    }

    /**
     * Directly creates a standalone type signal multicaster for an event type with normal order.
     */
    public static <T> Signal<T> standaloneSignal(Object plugin, ProxyServer server, Class<T> eventType) {
        return standaloneSignal(plugin, server, eventType, PostOrder.NORMAL);
    }

    public SignalBus bus() {
        return bus;
    }

    @Override
    public <T> Signal<T> signal(Class<T> eventType, PostOrder order) {
        // Repeated calls with the same type and order return the same cached signal instead of
        // registering again.
        return registry.signal(eventType, order);
    }

    public PlayerSignals players() {
        return players;
    }

    public ServerSignals servers() {
        return servers;
    }

    public ProxySignals proxy() {
        return proxy;
    }
}
