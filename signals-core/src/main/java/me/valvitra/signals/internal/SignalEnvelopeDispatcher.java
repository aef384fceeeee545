package me.valvitra.signals.internal;

import foo.zaaarf.geb.api.IEventDispatcher;
import foo.zaaarf.geb.api.IListener;

import java.util.Map;
import java.util.Set;

/**
 * Shared dispatcher for delivering {@link SignalEnvelope} instances to all
 * {@link SignalRouter}-based listeners.
 *
 * <p>Iterates the {@link SignalRouter} bucket and calls {@code onSignal} on
 * each registered router.</p>
 */
public final class SignalEnvelopeDispatcher implements IEventDispatcher<SignalEnvelope> {

    /** Shared singleton instance. */
    public static final SignalEnvelopeDispatcher INSTANCE = new SignalEnvelopeDispatcher();

    private SignalEnvelopeDispatcher() {
    }

    /**
     * Only listeners stored under the SignalRouter key get the envelope; every other listener
     * bucket in the map is ignored. Each entry in that bucket is cast to SignalRouter, so a
     * different type stored there throws ClassCastException.
     */
    @Override
    public boolean callListeners(final SignalEnvelope event,
                                 final Map<Class<? extends IListener>, Set<IListener>> listeners) {
        Set<IListener> routers = listeners.get(SignalRouter.class);
        // No router bucket means nothing to deliver; this is not an error.
        if (routers != null) {
            for (IListener router : routers) {
                ((SignalRouter) router).onSignal(event);
            }
        }
        // Always reports true, whether or not any router was present.
        return true;
    }

    @Override
    public Class<SignalEnvelope> eventType() {
        // Ties this dispatcher to SignalEnvelope events only.
        return SignalEnvelope.class;
    }
}
