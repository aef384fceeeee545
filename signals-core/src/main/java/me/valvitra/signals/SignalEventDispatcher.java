/*
 * Delivers each SignalEvent by calling onSignal on every listener registered under the
 * SignalRouter class key, ignoring listeners stored under any other key.
 */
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
        Set<IListener> routers = listeners.get(SignalRouter.class);

        if (routers != null) {
            for (IListener router : routers) {
                ((SignalRouter) router).onSignal(signalEvent);
            }
        }

        // Returns true even when no routers are registered.
        return true;
    }

    public Class eventType() {
        return SignalEvent.class;
    }
}
