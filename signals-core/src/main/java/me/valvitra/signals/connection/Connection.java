package me.valvitra.signals.connection;

/**
 * A link between a listener and what feeds it; disconnecting stops further delivery.
 */
public interface Connection {
    /**
     * ConnectionGroup.disconnect collects what this throws instead of stopping at it.
     */
    void disconnect();

    boolean isConnected();
}
