/*
 * Tests FoliaSignals delivery on a test Server whose scheduler threads report the names "global"
 * and "region". Every test fires a String signal on its own bus and waits at most five seconds for
 * results from other threads. The tests cover the thread each listener runs on, inline versus
 * queued delivery, dropping values after a disconnect, group disconnects, and a null location.
 */
package me.valvitra.signals.folia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import me.valvitra.signals.Signal;
import me.valvitra.signals.SignalBus;
import me.valvitra.signals.SignalKey;
import me.valvitra.signals.connection.Connection;
import me.valvitra.signals.connection.ConnectionGroup;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.junit.jupiter.api.Test;

class FoliaSignalsTest {
    private final Server server = new Server();
    private final FoliaSignals folia = FoliaSignals.create(() -> server);
    private final Signal<String> signal = SignalBus.create().signal(SignalKey.of(String.class));

    @Test
    void listenerRunsOnOwningThread() throws Exception {
        Entity entity = server.createEntity();
        CompletableFuture<String> region = new CompletableFuture<>();
        CompletableFuture<String> ofEntity = new CompletableFuture<>();
        folia.connectRegion(signal, value -> new Location(), value -> region.complete(Thread.currentThread().getName()));
        folia.connectEntity(signal, value -> entity, value -> ofEntity.complete(Thread.currentThread().getName()));

        signal.fire("value");

        assertEquals("region", region.get(5, TimeUnit.SECONDS));
        assertEquals("region", ofEntity.get(5, TimeUnit.SECONDS));
    }

    @Test
    void runsInlineOnOwningThreadAndHopsOtherwise() throws Exception {
        List<String> order = new CopyOnWriteArrayList<>();
        folia.connectGlobal(signal, value -> order.add(value + "@" + Thread.currentThread().getName()));

        signal.fire("hop");
        onGlobal(() -> {
            signal.fire("inline");
            order.add("after inline");
        });

        assertEquals(List.of("hop@global", "inline@global", "after inline"), order);
    }

    @Test
    void queuedValueIsDroppedAfterDisconnect() throws Exception {
        List<String> got = new CopyOnWriteArrayList<>();
        Connection connection = folia.connectGlobal(signal, got::add);
        CountDownLatch release = new CountDownLatch(1);
        // Holds the global thread until release is counted down, so the fired value stays queued
        // behind this task.
        server.getGlobalRegionScheduler().execute(null, () -> await(release));

        // The value is queued while the global thread is blocked, then disconnect runs before the
        // queue drains. The trailing onGlobal waits for the queue, and the empty list shows that
        // the queued value was dropped.
        signal.fire("queued");
        connection.disconnect();
        release.countDown();
        onGlobal(() -> { });

        assertEquals(List.of(), got);
    }

    @Test
    void groupDisconnectStopsItsConnections() {
        ConnectionGroup group = ConnectionGroup.create();
        Connection connection = folia.connectAsync(group, signal, value -> { });

        group.disconnect();

        assertFalse(connection.isConnected());
        assertFalse(signal.hasReceivers());
    }

    @Test
    void nullLocationFails() {
        folia.connectRegion(signal, value -> null, value -> { });

        assertThrows(NullPointerException.class, () -> signal.fire("value"));
    }

    /**
     * Runs the task on the global thread and blocks until it finishes. Because tasks queued
     * earlier run first, it also waits for them to drain.
     */
    private void onGlobal(Runnable task) throws Exception {
        CompletableFuture<Void> done = new CompletableFuture<>();
        server.getGlobalRegionScheduler().execute(null, () -> {
            task.run();
            done.complete(null);
        });
        done.get(5, TimeUnit.SECONDS);
    }

    /**
     * Waits at most five seconds; on interrupt it restores the thread's interrupt flag instead of
     * throwing.
     */
    private static void await(CountDownLatch latch) {
        try {
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
