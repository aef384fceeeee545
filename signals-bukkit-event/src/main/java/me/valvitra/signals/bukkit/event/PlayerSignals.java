/*
 * Collects player lifecycle, movement, interaction, chat and command events as typed builders,
 * each obtained by passing the event class to the wrapped EventSignalSource's on method. The
 * methods keep no state of their own and only read the one field set by the constructor, so they
 * may be called in any order and as often as needed.
 */
package me.valvitra.signals.bukkit.event;

import java.util.Objects;

import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public final class PlayerSignals {

    private final EventSignalSource source;

    /**
     * Fails fast with a NullPointerException naming source when given null.
     */
    public PlayerSignals(EventSignalSource source) {
        this.source = Objects.requireNonNull(source, "source");
    }

    public EventSignalBuilder<PlayerLoginEvent> login() {
        return source.on(PlayerLoginEvent.class);
    }

    public EventSignalBuilder<PlayerJoinEvent> join() {
        return source.on(PlayerJoinEvent.class);
    }

    public EventSignalBuilder<PlayerQuitEvent> quit() {
        return source.on(PlayerQuitEvent.class);
    }

    public EventSignalBuilder<PlayerKickEvent> kick() {
        return source.on(PlayerKickEvent.class);
    }

    public EventSignalBuilder<PlayerMoveEvent> move() {
        return source.on(PlayerMoveEvent.class);
    }

    public EventSignalBuilder<PlayerTeleportEvent> teleport() {
        return source.on(PlayerTeleportEvent.class);
    }

    public EventSignalBuilder<PlayerInteractEvent> interact() {
        return source.on(PlayerInteractEvent.class);
    }

    /**
     * Player deaths come from the entity package's PlayerDeathEvent, a subclass of
     * EntityDeathEvent.
     */
    public EventSignalBuilder<PlayerDeathEvent> death() {
        return source.on(PlayerDeathEvent.class);
    }

    public EventSignalBuilder<PlayerRespawnEvent> respawn() {
        return source.on(PlayerRespawnEvent.class);
    }

    /**
     * Bukkit may fire AsyncPlayerChatEvent off the main server thread, so listeners built here
     * should not assume main-thread access.
     */
    public EventSignalBuilder<AsyncPlayerChatEvent> chat() {
        return source.on(AsyncPlayerChatEvent.class);
    }

    public EventSignalBuilder<PlayerChangedWorldEvent> changedWorld() {
        return source.on(PlayerChangedWorldEvent.class);
    }

    /**
     * Fires before the command is dispatched.
     */
    public EventSignalBuilder<PlayerCommandPreprocessEvent> command() {
        return source.on(PlayerCommandPreprocessEvent.class);
    }
}
