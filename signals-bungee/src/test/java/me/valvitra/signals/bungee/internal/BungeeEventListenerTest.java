/*
 * Checks that BungeeEventListener, registered on a proxy EventBus, forwards a posted event to the
 * bus signal keyed by the event's class. It also checks that the types bridgedTypes() reports
 * match the parameter types of the listener's @EventHandler methods.
 */
package me.valvitra.signals.bungee.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.valvitra.signals.SignalBus;
import me.valvitra.signals.SignalKey;

import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.event.PermissionCheckEvent;
import net.md_5.bungee.event.EventBus;
import net.md_5.bungee.event.EventHandler;
import org.junit.jupiter.api.Test;

class BungeeEventListenerTest {

    @Test
    void postedProxyEventReachesSignal() {
        SignalBus bus = SignalBus.create();
        List<String> got = new ArrayList<>();
        bus.signal(SignalKey.of(ChatEvent.class)).connect(event -> got.add(event.getMessage()));
        // Registering the listener on the EventBus is what makes post reach its handler methods;
        // the bus signal alone gets nothing.
        EventBus events = new EventBus();
        events.register(new BungeeEventListener(bus));

        events.post(new ChatEvent(null, null, "hello"));

        assertEquals(List.of("hello"), got);
    }

    @Test
    void everyBridgedTypeHasOneHandler() {
        Set<Class<?>> handled = new HashSet<>();
        for (Method method : BungeeEventListener.class.getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handled.add(method.getParameterTypes()[0]);
            }
        }

        assertEquals(16, handled.size());
        assertEquals(handled, BungeeEventListener.bridgedTypes());
        assertTrue(BungeeEventListener.isBridged(ChatEvent.class));
        assertFalse(BungeeEventListener.isBridged(PermissionCheckEvent.class));
        assertThrows(UnsupportedOperationException.class,
                () -> BungeeEventListener.bridgedTypes().add(PermissionCheckEvent.class));
    }
}
