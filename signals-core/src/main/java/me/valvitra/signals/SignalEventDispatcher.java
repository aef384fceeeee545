package me.valvitra.signals;

import foo.zaaarf.geb.api.IEventDispatcher;
import foo.zaaarf.geb.api.IListener;

import java.util.Map;
import java.util.Set;

/**
 * Custom event dispatcher that routes {@link SignalEvent} through
 * {@link SignalRouter} listeners.
 */
public class SignalEventDispatcher implements IEventDispatcher<SignalEvent<?>> {

    @Override
    public boolean callListeners(SignalEvent<?> signalEvent, Map<Class<? extends IListener>, Set<IListener>> listeners) {
        // Route to SignalRouter listeners
        Set<IListener> contexts = listeners.get(SignalRouter.class);

        if (contexts != null) {
            for (IListener l : contexts) {
                ((SignalRouter) l).onSignal(signalEvent);
            }
        }

        // Always reports true, whether or not any listener was found.
        return true;
    }

    public Class eventType() {
        return SignalEvent.class;
    }
}
