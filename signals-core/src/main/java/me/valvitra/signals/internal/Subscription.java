/*
 * Links one listener to a SignalKey and acts as its Connection. Values passed to accept are cast
 * through the key and forwarded only while connected, and the first disconnect hands this
 * subscription to the onDisconnect callback given at construction.
 */
package me.valvitra.signals.internal;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import me.valvitra.signals.SignalKey;
import me.valvitra.signals.connection.Connection;

final class Subscription<T> implements Connection {
    private final SignalKey<T> key;
    private final Consumer<T> listener;
    private final Consumer<Subscription<?>> onDisconnect;
    private final AtomicBoolean connected = new AtomicBoolean(true);

    Subscription(SignalKey<T> key, Consumer<T> listener, Consumer<Subscription<?>> onDisconnect) {
        this.key = key;
        this.listener = listener;
        this.onDisconnect = onDisconnect;
    }

    SignalKey<T> key() {
        return key;
    }

    @Override
    public void disconnect() {
        // compareAndSet makes the callback run once, even under repeated or concurrent
        // disconnects.
        if (connected.compareAndSet(true, false)) {
            onDisconnect.accept(this);
        }
    }

    @Override
    public boolean isConnected() {
        return connected.get();
    }

    void accept(Object value) {
        if (isConnected()) {
            listener.accept(key.cast(value));
        }
    }
}
