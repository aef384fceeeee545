package me.valvitra.signals.bukkit.internal;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import me.valvitra.signals.Signal;
import me.valvitra.signals.SignalBus;
import me.valvitra.signals.SignalKey;

import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.EventExecutor;
import org.bukkit.plugin.Plugin;

/**
 * Internal cache for per-event signal registrations.
 */
public final class EventSignalRegistry {

    private final Plugin plugin;
    private final SignalBus bus;

    /** Keyed by event class, priority and ignoreCancelled: one server listener per combination. */
    private final Map<List<Object>, Signal<?>> channels = new ConcurrentHashMap<>();

    public EventSignalRegistry(Plugin plugin, SignalBus bus) {
        this.plugin = Objects.requireNonNull(plugin, "plugin");
        this.bus = Objects.requireNonNull(bus, "bus");
    }

    @SuppressWarnings("unchecked")
    public <T extends Event> Signal<T> signal(Class<T> eventType, EventPriority priority, boolean ignoreCancelled) {
        // Checked first with a named message, since List.of below would also reject a null, but
        // without naming it.
        Objects.requireNonNull(eventType, "eventType");
        Objects.requireNonNull(priority, "priority");
        // computeIfAbsent registers at most once per key, even for concurrent callers.
        return (Signal<T>) channels.computeIfAbsent(List.of(eventType, priority, ignoreCancelled),
                ignored -> register(eventType, priority, ignoreCancelled));
    }

    private <T extends Event> Signal<T> register(Class<T> eventType, EventPriority priority, boolean ignoreCancelled) {
        // Only the default combination uses the unnamed key; every other one gets its own name,
        // such as "bukkit:HIGH:ignoreCancelled", so its subscribers stay apart on a shared bus.
        SignalKey<T> signalKey = priority == EventPriority.NORMAL && !ignoreCancelled
                ? SignalKey.of(eventType)
                : SignalKey.named(eventType, "bukkit:" + priority.name() + (ignoreCancelled ? ":ignoreCancelled" : ""));
        Signal<T> signal = bus.signal(signalKey);
        // The listener argument is ignored; the signal captured here is the only target.
        EventExecutor executor = (listener, event) -> {
            // Skipping fire when no one listens avoids dispatch cost on every server event.
            if (signal.hasReceivers()) {
                // cast throws ClassCastException if the server hands in an event that is not of
                // eventType.
                signal.fire(eventType.cast(event));
            }
        };
        plugin.getServer().getPluginManager()
                .registerEvent(eventType, new Listener() { }, priority, executor, plugin, ignoreCancelled);
        return signal;
    }
}
