/*
 * Groups connections so that one disconnect call tears them all down, and since the group is
 * itself a Connection, groups can nest. add registers a connection while the group is live, and
 * disconnects it at once if the group is already closed. Entries that are no longer connected are
 * pruned lazily, once the list reaches a threshold.
 */
package me.valvitra.signals;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import me.valvitra.signals.connection.Connection;

public final class ConnectionGroup implements Connection {
    private static final int MIN_PRUNE_THRESHOLD = 32;

    private final CopyOnWriteArrayList<Connection> connections = new CopyOnWriteArrayList<Connection>();
    private final AtomicBoolean connected = new AtomicBoolean(true);
    /**
     * After a prune the threshold becomes twice the surviving count but never below 32, so 40
     * survivors give 80; this spreads the cost of pruning.
     */
    private volatile int pruneThreshold = MIN_PRUNE_THRESHOLD;

    public static ConnectionGroup create() {
        return new ConnectionGroup();
    }

    public static ConnectionGroup of(Connection... connections) {
        Objects.requireNonNull(connections, "connections");
        ConnectionGroup group = create();
        for (Connection connection : connections) {
            group.add(connection);
        }
        return group;
    }

    public <T extends Connection> T add(T connection) {
        Objects.requireNonNull(connection, "connection");
        if (isConnected()) {
            pruneIfLarge();
            connections.add(connection);
            // Re-checks because disconnect may have run between the first check and the add;
            // without this, the connection could stay live after the list was cleared.
            if (!isConnected()) {
                connections.remove(connection);
                connection.disconnect();
            }
        } else {
            connection.disconnect();
        }
        return connection;
    }

    public int size() {
        return connections.size();
    }

    private void pruneIfLarge() {
        if (connections.size() < pruneThreshold) {
            return;
        }
        connections.removeIf(connection -> !connection.isConnected());
        pruneThreshold = Math.max(MIN_PRUNE_THRESHOLD, connections.size() * 2);
    }

    @Override
    public void disconnect() {
        // compareAndSet lets only one caller run the teardown; repeated or concurrent calls return
        // at once.
        if (!connected.compareAndSet(true, false)) {
            return;
        }
        RuntimeException failure = null;
        for (Connection connection : connections) {
            try {
                connection.disconnect();
            } catch (RuntimeException e) {
                if (failure == null) {
                    failure = e;
                } else {
                    failure.addSuppressed(e);
                }
            }
        }
        connections.clear();
        if (failure != null) {
            throw failure;
        }
    }

    @Override
    public boolean isConnected() {
        return connected.get();
    }
}
