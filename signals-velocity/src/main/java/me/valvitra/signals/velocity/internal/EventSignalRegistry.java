/*
 * Bridges Velocity events onto a signal bus with at most one proxy listener per event class and
 * post order in each registry. On first use of a pair, signal() calls register(), which gets the
 * bus signal and hooks a forwarding handler into the proxy's event manager.
 */
package me.valvitra.signals.velocity.internal;

import com.velocitypowered.api.event.EventHandler;
import com.velocitypowered.api.event.PostOrder;
import com.velocitypowered.api.proxy.ProxyServer;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import me.valvitra.signals.Signal;
import me.valvitra.signals.SignalBus;
import me.valvitra.signals.SignalKey;

/**
 * Internal cache for per-event signal registrations.
 */
public final class EventSignalRegistry {

    private final Object plugin;
    private final ProxyServer proxy;
    private final SignalBus bus;

    /**
     * Keys are immutable (class, order) pairs whose equality covers both parts. The same class at
     * two orders gets two listeners.
     */
    private final Map<Map.Entry<Class<?>, PostOrder>, Signal<?>> channels = new ConcurrentHashMap<>();

    public EventSignalRegistry(Object plugin, ProxyServer proxy, SignalBus bus) {
        this.plugin = Objects.requireNonNull(plugin, "plugin");
        this.proxy = Objects.requireNonNull(proxy, "proxy");
        this.bus = Objects.requireNonNull(bus, "bus");
    }

    @SuppressWarnings("unchecked")
    public <T> Signal<T> signal(Class<T> eventType, PostOrder order) {
        Objects.requireNonNull(eventType, "eventType");
        Objects.requireNonNull(order, "order");
        return (Signal<T>) channels.computeIfAbsent(
                new AbstractMap.SimpleImmutableEntry<Class<?>, PostOrder>(eventType, order),
                ignored -> register(eventType, order));
    }

    private <T> Signal<T> register(Class<T> eventType, PostOrder order) {
        // NORMAL uses the plain key for the class. Other orders get a name such as velocity:EARLY,
        // so each order has its own bus signal.
        SignalKey<T> signalKey = order == PostOrder.NORMAL
                ? SignalKey.of(eventType)
                : SignalKey.named(eventType, "velocity:" + order.name());
        Signal<T> signal = bus.signal(signalKey);
        EventHandler<T> handler = event -> {
            // Firing is skipped while the bus signal has no receivers.
            if (signal.hasReceivers()) {
                signal.fire(event);
            }
        };
        proxy.getEventManager().register(plugin, eventType, order, handler);
        return signal;
    }
}
