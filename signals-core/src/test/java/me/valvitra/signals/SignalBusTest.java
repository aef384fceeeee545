/*
 * Checks the signal bus and both connection-group classes by their visible effects. Each test
 * builds its own bus, connects listeners that append to lists, fires values, and compares what the
 * lists gathered. Keys are built anew for every call, which also shows that equal keys reach the
 * same signal.
 */
package me.valvitra.signals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import me.valvitra.signals.connection.Connection;
import me.valvitra.signals.connection.ConnectionGroup;

import org.junit.jupiter.api.Test;

class SignalBusTest {

    @Test
    void firedValuesReachEveryListener() {
        SignalBus bus = SignalBus.create();
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        bus.signal(SignalKey.of(String.class)).connect(first::add);
        bus.signal(SignalKey.of(String.class)).connect(second::add);

        bus.signal(SignalKey.of(String.class)).fire("a");
        // The class shortcut reaches the same listeners as the unnamed String key, so each list
        // holds a then b, in firing order.
        bus.fire(String.class, "b");

        assertEquals(List.of("a", "b"), first);
        assertEquals(List.of("a", "b"), second);
    }

    @Test
    void disconnectedListenerGetsNothing() {
        SignalBus bus = SignalBus.create();
        List<String> got = new ArrayList<>();
        Connection connection = bus.signal(SignalKey.of(String.class)).connect(got::add);
        connection.disconnect();

        bus.fire(String.class, "a");

        assertTrue(got.isEmpty());
        // With its only listener gone, the bus reports no receivers for the type.
        assertFalse(bus.hasReceivers(String.class));
    }

    @Test
    void namedKeyIsApartFromUnnamed() {
        SignalBus bus = SignalBus.create();
        List<String> named = new ArrayList<>();
        bus.signal(SignalKey.named(String.class, "x")).connect(named::add);

        bus.fire(String.class, "unnamed");
        bus.signal(SignalKey.named(String.class, "x")).fire("named");

        assertEquals(List.of("named"), named);
        // hasReceivers by class sees only the unnamed key: the listener under name x leaves it
        // false, and the unnamed fire reached nobody.
        assertFalse(bus.hasReceivers(String.class));
    }

    @Test
    void clearDisconnectsEverything() {
        SignalBus bus = SignalBus.create();
        List<Object> got = new ArrayList<>();
        Connection a = bus.signal(SignalKey.of(String.class)).connect(got::add);
        Connection b = bus.signal(SignalKey.named(Integer.class, "n")).connect(got::add);

        bus.clear();
        bus.fire(String.class, "a");

        assertFalse(a.isConnected());
        assertFalse(b.isConnected());
        assertTrue(got.isEmpty());
    }

    @Test
    void groupDisconnectsAllAndGathersFailures() {
        ConnectionGroup group = ConnectionGroup.create();
        RuntimeException first = new RuntimeException("first");
        RuntimeException second = new RuntimeException("second");
        Connection plain = SignalBus.create().signal(SignalKey.of(String.class)).connect(value -> { });
        group.add(failing(first));
        group.add(plain);
        group.add(failing(second));

        // Disconnecting goes on past a throwing member. The first failure added is rethrown, the
        // second is attached as suppressed, and plain, added between them, still ends up
        // disconnected.
        RuntimeException thrown = assertThrows(RuntimeException.class, group::disconnect);

        assertSame(first, thrown);
        assertSame(second, thrown.getSuppressed()[0]);
        assertFalse(plain.isConnected());
        Connection late = SignalBus.create().signal(SignalKey.of(String.class)).connect(value -> { });
        // The group stays closed afterwards: a connection added later is disconnected at once.
        group.add(late);
        assertFalse(late.isConnected());
    }

    @Test
    void olderGroupPrunesDeadConnectionsOnceLarge() {
        // A different ConnectionGroup class from the imported one, named by its full package.
        me.valvitra.signals.ConnectionGroup group = me.valvitra.signals.ConnectionGroup.create();
        SignalBus bus = SignalBus.create();
        for (int i = 0; i < 32; i++) {
            group.add(bus.signal(SignalKey.of(String.class)).connect(value -> { })).disconnect();
        }

        group.add(bus.signal(SignalKey.of(String.class)).connect(value -> { }));

        // Adding after 32 disconnected entries drops them all, so size counts only the live
        // connection.
        assertEquals(1, group.size());
    }

    private static Connection failing(RuntimeException failure) {
        // Always claims to be connected and throws on every disconnect, so the group cannot skip
        // it and must deal with the failure.
        return new Connection() {
            @Override
            public void disconnect() {
                throw failure;
            }

            @Override
            public boolean isConnected() {
                return true;
            }
        };
    }
}
