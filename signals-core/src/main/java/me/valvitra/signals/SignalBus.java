package me.valvitra.signals;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

import foo.zaaarf.geb.api.IListener;

import me.valvitra.signals.internal.SignalEnvelope;
import me.valvitra.signals.internal.SignalEnvelopeDispatcher;
import me.valvitra.signals.internal.SignalRouter;

/**
 * Delivers values fired on a key to the listeners connected to an equal key.
 */
public final class SignalBus {
    /**
     * One router per bus, so two buses never share listeners.
     */
    private final SignalRouter router = new SignalRouter();
    // The dispatcher looks its routers up under SignalRouter.class; the map never changes.
    private final Map<Class<? extends IListener>, Set<IListener>> listeners =
            Map.of(SignalRouter.class, Set.of(router));

    private SignalBus() {
    }

    public static SignalBus create() {
        return new SignalBus();
    }

    /**
     * Returns a new view on each call. Views of equal keys reach the same listeners.
     */
    public <T> Signal<T> signal(SignalKey<T> key) {
        return new Signal<>(this, Objects.requireNonNull(key, "key"));
    }

    /** Whether anyone listens on the unnamed key of {@code type}. */
    public boolean hasReceivers(Class<?> type) {
        // Listeners on named keys of the same type are not counted.
        return router.hasReceivers(SignalKey.of(type));
    }

    /** Fires on the unnamed key of {@code type}. */
    public <T> void fire(Class<T> type, T value) {
        // Reaches only listeners on the unnamed key. Listeners on a named key of the same type get
        // nothing.
        fire(SignalKey.of(type), value);
    }

    /** Disconnects every connection made through this bus. */
    public void clear() {
        // Listeners connected later on the same bus still receive values.
        router.clear();
    }

    SignalRouter router() {
        return router;
    }

    <T> void fire(SignalKey<T> key, T value) {
        // The router picks listeners by key equality, so the key has to travel with the value.
        SignalEnvelopeDispatcher.INSTANCE.callListeners(new SignalEnvelope(key, value), listeners);
    }
}
