/*
 * Delivers SignalEvent objects only to listeners registered under the SignalRouter key, casting
 * each one and calling onSignal.
 */
package me.valvitra.signals;

import foo.zaaarf.geb.api.IEventDispatcher;
import foo.zaaarf.geb.api.IListener;

import java.util.Map;
import java.util.Set;

public class SignalEventDispatcher implements IEventDispatcher<SignalEvent<?>>{
    @Override
    public boolean callListeners(SignalEvent<?> event, Map<Class<? extends IListener>, Set<IListener>> listeners) {
        Set<IListener> signalRouters = listeners.get(SignalRouter.class);
        // With no SignalRouter entry, get returns null and the event reaches nobody.
        if (signalRouters != null) {
            for (IListener listener : signalRouters) {
                ((SignalRouter) listener).onSignal(event);
            }
        }
        // Reports true unconditionally.
        return true;
    }

    @Override
    public Class eventType() {
        return SignalEvent.class;
    }
}
