package me.valvitra.signals.internal;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Consumer;

import foo.zaaarf.geb.api.IListener;

import me.valvitra.signals.SignalKey;
import me.valvitra.signals.connection.Connection;

/**
 * Holds a bus's subscriptions by key and hands each envelope to those of its key.
 */
public final class SignalRouter implements IListener {
    // Sets are never removed once made, so a connect cannot add to a set that a disconnect dropped.
    private final Map<SignalKey<?>, Set<Subscription<?>>> subscriptions = new ConcurrentHashMap<>();

    /**
     * Each call creates its own subscription, and that subscription removes itself through remove.
     */
    public <T> Connection connect(SignalKey<T> key, Consumer<T> listener) {
        Subscription<T> subscription = new Subscription<>(key, listener, this::remove);
        // computeIfAbsent is atomic on ConcurrentHashMap, so concurrent first connects to a key
        // share one set.
        subscriptions.computeIfAbsent(key, ignored -> new CopyOnWriteArraySet<>()).add(subscription);
        return subscription;
    }

    public boolean hasReceivers(SignalKey<?> key) {
        Set<Subscription<?>> set = subscriptions.get(key);
        // A set emptied by disconnects stays in the map, so emptiness has to be checked.
        return set != null && !set.isEmpty();
    }

    public void onSignal(SignalEnvelope envelope) {
        Set<Subscription<?>> set = subscriptions.get(envelope.key());
        if (set != null) {
            // Iterates a snapshot. A listener may disconnect during delivery, and one connected
            // meanwhile misses this value.
            for (Subscription<?> subscription : set) {
                subscription.accept(envelope.value());
            }
        }
    }

    public void clear() {
        // Each disconnect empties its set through remove, but the sets themselves stay in the map.
        subscriptions.values().forEach(set -> set.forEach(Subscription::disconnect));
    }

    private void remove(Subscription<?> subscription) {
        Set<Subscription<?>> set = subscriptions.get(subscription.key());
        if (set != null) {
            set.remove(subscription);
        }
    }
}
