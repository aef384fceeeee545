/*
 * Turns Bukkit event classes into signals, with one abstract method implementations must supply
 * and two defaults built on it.
 */
package me.valvitra.signals.bukkit.event;

import me.valvitra.signals.Signal;

import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;

public interface EventSignalSource {
    <T extends Event> Signal<T> signal(Class<T> eventType, EventPriority priority, boolean ignoreCancelled);

    /**
     * Defaults to NORMAL priority with ignoreCancelled false.
     */
    default <T extends Event> Signal<T> signal(Class<T> eventType) {
        return signal(eventType, EventPriority.NORMAL, false);
    }

    default <T extends Event> EventSignalBuilder<T> on(Class<T> eventType) {
        return new EventSignalBuilder<T>(this, eventType);
    }
}
