/*
 * Offers one named entry point for each player event: pre-login, login, post-login and disconnect,
 * plus chat, commands, settings changes and initial server choice. Each method passes its event
 * class to the source's on() and returns whatever builder that produces. The class holds no state
 * besides the source, so calls can be repeated freely and share whatever the source shares.
 */
package me.valvitra.signals.velocity.event;

import com.velocitypowered.api.event.command.CommandExecuteEvent;
import com.velocitypowered.api.event.connection.DisconnectEvent;
import com.velocitypowered.api.event.connection.LoginEvent;
import com.velocitypowered.api.event.connection.PostLoginEvent;
import com.velocitypowered.api.event.connection.PreLoginEvent;
import com.velocitypowered.api.event.player.PlayerChatEvent;
import com.velocitypowered.api.event.player.PlayerChooseInitialServerEvent;
import com.velocitypowered.api.event.player.PlayerSettingsChangedEvent;

import java.util.Objects;

/**
 * Player-focused builders.
 */
public final class PlayerSignals {

    private final EventSignalSource source;

    /**
     * A null source is rejected here, so later builder calls cannot fail on it.
     */
    public PlayerSignals(EventSignalSource source) {
        this.source = Objects.requireNonNull(source, "source");
    }

    public EventSignalBuilder<PreLoginEvent> preLogin() {
        return source.on(PreLoginEvent.class);
    }

    public EventSignalBuilder<LoginEvent> login() {
        return source.on(LoginEvent.class);
    }

    public EventSignalBuilder<PostLoginEvent> postLogin() {
        return source.on(PostLoginEvent.class);
    }

    public EventSignalBuilder<DisconnectEvent> disconnect() {
        return source.on(DisconnectEvent.class);
    }

    public EventSignalBuilder<PlayerChatEvent> chat() {
        return source.on(PlayerChatEvent.class);
    }

    public EventSignalBuilder<CommandExecuteEvent> command() {
        return source.on(CommandExecuteEvent.class);
    }

    public EventSignalBuilder<PlayerSettingsChangedEvent> settingsChanged() {
        return source.on(PlayerSettingsChangedEvent.class);
    }

    public EventSignalBuilder<PlayerChooseInitialServerEvent> chooseInitialServer() {
        return source.on(PlayerChooseInitialServerEvent.class);
    }
}
