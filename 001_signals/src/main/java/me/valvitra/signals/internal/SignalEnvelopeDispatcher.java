package me.valvitra.signals.internal;

import foo.zaaarf.geb.api.IEventDispatcher;
import foo.zaaarf.geb.api.IListener;

import java.util.Map;
import java.util.Set;

public final class SignalEnvelopeDispatcher implements IEventDispatcher<SignalEnvelope> {
    public static final SignalEnvelopeDispatcher INSTANCE = new SignalEnvelopeDispatcher();

    private SignalEnvelopeDispatcher() {}

    @Override
    public boolean callListeners(SignalEnvelope event, Map<Class<? extends IListener>, Set<IListener>> listeners) {
        // Only listeners registered under SignalRouter get the envelope. If none are registered,
        // nothing is called.
        Set<IListener> routers = listeners.get(SignalRouter.class);
        if (routers != null) {
            routers.forEach(router -> ((SignalRouter) router).onSignal(event));
        }
        // Always reports success, even when there are no routers.
        return true;
    }

    public Class<SignalEnvelope> eventType() {
        return SignalEnvelope.class;
    }
}
