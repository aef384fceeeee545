// Stand-in for geb's dispatcher type (not served by a reachable registry): only what the project calls.
package foo.zaaarf.geb.api;

import java.util.Map;
import java.util.Set;

public interface IEventDispatcher<E> {
    boolean callListeners(E event, Map<Class<? extends IListener>, Set<IListener>> listeners);

    Class<E> eventType();
}
