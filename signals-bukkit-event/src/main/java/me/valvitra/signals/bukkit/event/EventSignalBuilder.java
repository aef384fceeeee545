/*
 * Holds one event type's priority and ignoreCancelled choice, defaulting to NORMAL and false. It
 * passes them to the source only when signal() is called. The setters return the builder for
 * chaining, and a null priority fails at once with a NullPointerException.
 */
package me.valvitra.signals.bukkit.event;

import java.util.Objects;

import me.valvitra.signals.Signal;

import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;

/**
 * Collects priority and ignoreCancelled for one event type; nothing is registered until
 * {@link #signal()} asks the source.
 */
public final class EventSignalBuilder<T extends Event> {

    private final EventSignalSource source;
    private final Class<T> eventType;
    private EventPriority priority = EventPriority.NORMAL;
    private boolean ignoreCancelled;

    EventSignalBuilder(EventSignalSource source, Class<T> eventType) {
        this.source = Objects.requireNonNull(source, "source");
        this.eventType = Objects.requireNonNull(eventType, "eventType");
    }

    public EventSignalBuilder<T> priority(EventPriority priority) {
        this.priority = Objects.requireNonNull(priority, "priority");
        return this;
    }

    public EventSignalBuilder<T> ignoreCancelled(boolean ignoreCancelled) {
        this.ignoreCancelled = ignoreCancelled;
        return this;
    }

    /**
     * Settings are read at call time, so changing the priority between two signal() calls asks the
     * source for two different combinations.
     */
    public Signal<T> signal() {
        return source.signal(eventType, priority, ignoreCancelled);
    }
}
