/*
 * Turns Velocity event classes into signals; implementers supply only the ordered lookup, and the
 * default methods derive the rest from it.
 */
package me.valvitra.signals.velocity.event;

import com.velocitypowered.api.event.PostOrder;

import me.valvitra.signals.Signal;

/**
 * Creates signals for Velocity event classes.
 */
public interface EventSignalSource {
    <T> Signal<T> signal(Class<T> eventType, PostOrder order);

    default <T> Signal<T> signal(Class<T> eventType) {
        return signal(eventType, PostOrder.NORMAL);
    }

    default <T> EventSignalBuilder<T> on(Class<T> eventType) {
        return new EventSignalBuilder<>(this, eventType);
    }
}
