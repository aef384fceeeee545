package me.valvitra.signals;

import java.util.Objects;
import java.util.function.Consumer;

import me.valvitra.signals.connection.Connection;

/**
 * A typed view of one key on a bus; it holds no state, so two views of equal keys are the same
 * signal.
 */
public final class Signal<T> {
    private final SignalBus bus;
    private final SignalKey<T> key;

    /**
     * Reached only through SignalBus.signal, which rejects a null key.
     */
    Signal(SignalBus bus, SignalKey<T> key) {
        this.bus = bus;
        this.key = key;
    }

    /**
     * A null listener throws. The listener is called for values fired on any key equal to this
     * one.
     */
    public Connection connect(Consumer<T> listener) {
        Objects.requireNonNull(listener, "listener");
        return bus.router().connect(key, listener);
    }

    public void fire(T value) {
        bus.fire(key, value);
    }

    /**
     * Counts only listeners on this exact key.
     */
    public boolean hasReceivers() {
        return bus.router().hasReceivers(key);
    }
}
