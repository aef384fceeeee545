/*
 * Forwards BungeeCord proxy events to a SignalBus given at construction. Each handler method
 * passes its event, with its own class literal, to forward, which fires on the bus only when the
 * bus reports receivers for that class. A static set of the bridged classes is built once when the
 * class loads and answers which event types this listener covers. The set and the handler methods
 * are listed separately, so each new bridged type needs an entry in both places.
 */
package me.valvitra.signals.bungee.internal;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import me.valvitra.signals.SignalBus;

import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.event.LoginEvent;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.event.PlayerHandshakeEvent;
import net.md_5.bungee.api.event.PluginMessageEvent;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.event.PreLoginEvent;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.event.ProxyReloadEvent;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.api.event.ServerDisconnectEvent;
import net.md_5.bungee.api.event.ServerKickEvent;
import net.md_5.bungee.api.event.ServerSwitchEvent;
import net.md_5.bungee.api.event.SettingsChangedEvent;
import net.md_5.bungee.api.event.TabCompleteEvent;
import net.md_5.bungee.api.plugin.Event;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

/**
 * Bridges BungeeCord events into the Signals {@link SignalBus}. Each bridged
 * event type is forwarded to the bus only when the bus has receivers for it.
 */
public final class BungeeEventListener implements Listener {

    /**
     * Filled by bridged() during class initialisation and wrapped as unmodifiable; it holds
     * sixteen classes, one for each handler method below.
     */
    private static final Set<Class<? extends Event>> BRIDGED = bridged();

    private final SignalBus bus;

    public BungeeEventListener(SignalBus bus) {
        // Rejects a null bus here, so a missing bus fails at construction instead of when the
        // first event arrives.
        this.bus = Objects.requireNonNull(bus, "bus");
    }

    /** @return {@code true} if {@code eventType} is bridged by {@link #forward} */
    public static boolean isBridged(Class<? extends Event> eventType) {
        // The lookup compares Class objects by equality, so a subclass of a listed event type is
        // not reported as bridged.
        return BRIDGED.contains(eventType);
    }

    public static Set<Class<? extends Event>> bridgedTypes() {
        // Returns the shared unmodifiable set itself, so callers that try to add or remove types
        // get an UnsupportedOperationException.
        return BRIDGED;
    }

    /**
     * Builds the set in a mutable HashSet and then returns an unmodifiable view; nothing else
     * keeps a reference to the mutable set.
     */
    private static Set<Class<? extends Event>> bridged() {
        Set<Class<? extends Event>> types = new HashSet<>();
        types.add(PreLoginEvent.class);
        types.add(LoginEvent.class);
        types.add(PostLoginEvent.class);
        types.add(PlayerDisconnectEvent.class);
        types.add(PlayerHandshakeEvent.class);
        types.add(ChatEvent.class);
        types.add(SettingsChangedEvent.class);
        types.add(TabCompleteEvent.class);
        types.add(ServerConnectEvent.class);
        types.add(ServerConnectedEvent.class);
        types.add(ServerSwitchEvent.class);
        types.add(ServerKickEvent.class);
        types.add(ServerDisconnectEvent.class);
        types.add(ProxyPingEvent.class);
        types.add(ProxyReloadEvent.class);
        types.add(PluginMessageEvent.class);
        return Collections.unmodifiableSet(types);
    }

    /**
     * The bus is keyed on the class the caller passes, not on event.getClass(), so a subclass
     * instance is fired under the handler's declared type; when hasReceivers is false, fire is
     * never called.
     */
    private <T extends Event> void forward(Class<T> eventType, T event) {
        if (bus.hasReceivers(eventType)) {
            bus.fire(eventType, event);
        }
    }

    /**
     * Each handler passes the class literal of its own parameter type, so the type argument of
     * forward matches the event it receives.
     */
    @EventHandler public void onPreLogin(PreLoginEvent event) {
        forward(PreLoginEvent.class, event);
    }

    @EventHandler public void onLogin(LoginEvent event) {
        forward(LoginEvent.class, event);
    }

    @EventHandler public void onPostLogin(PostLoginEvent event) {
        forward(PostLoginEvent.class, event);
    }

    @EventHandler public void onPlayerDisconnect(PlayerDisconnectEvent event) {
        forward(PlayerDisconnectEvent.class, event);
    }

    @EventHandler public void onPlayerHandshake(PlayerHandshakeEvent event) {
        forward(PlayerHandshakeEvent.class, event);
    }

    @EventHandler public void onChat(ChatEvent event) {
        forward(ChatEvent.class, event);
    }

    @EventHandler public void onSettingsChanged(SettingsChangedEvent event) {
        forward(SettingsChangedEvent.class, event);
    }

    @EventHandler public void onTabComplete(TabCompleteEvent event) {
        forward(TabCompleteEvent.class, event);
    }

    @EventHandler public void onServerConnect(ServerConnectEvent event) {
        forward(ServerConnectEvent.class, event);
    }

    @EventHandler public void onServerConnected(ServerConnectedEvent event) {
        forward(ServerConnectedEvent.class, event);
    }

    @EventHandler public void onServerSwitch(ServerSwitchEvent event) {
        forward(ServerSwitchEvent.class, event);
    }

    @EventHandler public void onServerKick(ServerKickEvent event) {
        forward(ServerKickEvent.class, event);
    }

    @EventHandler public void onServerDisconnect(ServerDisconnectEvent event) {
        forward(ServerDisconnectEvent.class, event);
    }

    @EventHandler public void onProxyPing(ProxyPingEvent event) {
        forward(ProxyPingEvent.class, event);
    }

    @EventHandler public void onProxyReload(ProxyReloadEvent event) {
        forward(ProxyReloadEvent.class, event);
    }

    /**
     * Plugin messages take the same path, so with no receivers for this type the bus only sees the
     * hasReceivers query.
     */
    @EventHandler public void onPluginMessage(PluginMessageEvent event) {
        forward(PluginMessageEvent.class, event);
    }
}
