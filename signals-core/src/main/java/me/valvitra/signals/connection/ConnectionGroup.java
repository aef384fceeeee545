/*
 * Collects connections so they can be torn down together as one Connection. add keeps a connection
 * only while the group is still connected, and disconnects it at once otherwise; disconnect clears
 * the shared flag a single time, disconnects every held connection and then empties the list. Each
 * add may first drop entries that are already disconnected, so a long-lived group does not grow
 * without bound.
 */
package me.valvitra.signals.connection;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ConnectionGroup implements Connection {
    private static final int MIN_PRUNE_THRESHOLD = 32;

    private final CopyOnWriteArrayList<Connection> connections = new CopyOnWriteArrayList<>();
    private final AtomicBoolean connected = new AtomicBoolean(true);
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
            // The group may have been disconnected concurrently while adding.
            if (!isConnected()) {
                connections.remove(connection);
                connection.disconnect();
            }
        } else {
            // A closed group never keeps a new connection: it is disconnected at once but still
            // returned to the caller.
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

        connections.removeIf(entry -> !entry.isConnected());
        // The next prune waits until the list reaches twice its surviving size; for example, 40
        // entries with 30 live give a threshold of 60, while 10 live fall back to the floor of 32.
        pruneThreshold = Math.max(MIN_PRUNE_THRESHOLD, connections.size() * 2);
    }

    @Override
    public void disconnect() {
        if (!connected.compareAndSet(true, false)) {
            return;
        }

        // The first failure is rethrown with later ones suppressed onto it, so one failing
        // connection does not stop the rest from being disconnected.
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
