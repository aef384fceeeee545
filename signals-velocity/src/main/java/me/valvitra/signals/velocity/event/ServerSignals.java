/*
 * Names the four stages of a player's connection to a backend server: pre-connect, connected,
 * post-connect and kick. Each method passes its event class to the source's on() and returns that
 * builder. No state is kept besides the source.
 */
package me.valvitra.signals.velocity.event;

import com.velocitypowered.api.event.player.KickedFromServerEvent;
import com.velocitypowered.api.event.player.ServerConnectedEvent;
import com.velocitypowered.api.event.player.ServerPostConnectEvent;
import com.velocitypowered.api.event.player.ServerPreConnectEvent;

import java.util.Objects;

/**
 * Server connection lifecycle builders.
 */
public final class ServerSignals {

    private final EventSignalSource source;

    /**
     * A null source fails here instead of inside a later builder call.
     */
    public ServerSignals(EventSignalSource source) {
        this.source = Objects.requireNonNull(source, "source");
    }

    public EventSignalBuilder<ServerPreConnectEvent> preConnect() {
        return source.on(ServerPreConnectEvent.class);
    }

    public EventSignalBuilder<ServerConnectedEvent> connected() {
        return source.on(ServerConnectedEvent.class);
    }

    public EventSignalBuilder<ServerPostConnectEvent> postConnect() {
        return source.on(ServerPostConnectEvent.class);
    }

    public EventSignalBuilder<KickedFromServerEvent> kicked() {
        return source.on(KickedFromServerEvent.class);
    }
}
