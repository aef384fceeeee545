/*
 * Drives the Velocity bridge through a locally built EventManager that the lambda server hands
 * out. Handlers the bridge registers land there, and events.fire calls them at once, in post
 * order. The tests cover the shared instance's lifetime, handlers per event type and order, and
 * standalone signals.
 */
package me.valvitra.signals.velocity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.velocitypowered.api.event.EventManager;
import com.velocitypowered.api.event.PostOrder;
import com.velocitypowered.api.event.player.PlayerChatEvent;
import com.velocitypowered.api.event.proxy.ProxyPingEvent;
import com.velocitypowered.api.event.proxy.ProxyShutdownEvent;
import com.velocitypowered.api.proxy.ProxyServer;

import java.util.ArrayList;
import java.util.List;

import me.valvitra.signals.Signal;
import me.valvitra.signals.SignalKey;
import me.valvitra.signals.connection.Connection;

import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;

class VelocitySignalsTest {
    private final EventManager events = new EventManager();
    private final ProxyServer server = () -> events;

    @Test
    void proxyEventsReachSharedSignalUntilShutdown() {
        SignalsVelocityPlugin plugin = new SignalsVelocityPlugin(server, LoggerFactory.getLogger("test"));
        List<Object> got = new ArrayList<>();
        // One listener comes through the chat helper and is tracked by the plugin; the other sits
        // straight on the shared bus under the unnamed PlayerChatEvent key. One fire reaches both,
        // so got holds chat twice.
        Connection tracked = plugin.track(VelocitySignals.shared().players().chat().signal().connect(got::add));
        Connection untracked = VelocitySignals.sharedBus().signal(SignalKey.of(PlayerChatEvent.class))
                .connect(got::add);
        PlayerChatEvent chat = new PlayerChatEvent();

        events.fire(chat);
        // Shutdown disconnects both listeners, tracked or not, so the second chat reaches nobody
        // and shared() throws afterwards.
        plugin.onProxyShutdown(new ProxyShutdownEvent());
        events.fire(new PlayerChatEvent());

        assertEquals(List.of(chat, chat), got);
        assertFalse(tracked.isConnected());
        assertFalse(untracked.isConnected());
        assertThrows(IllegalStateException.class, VelocitySignals::shared);
    }

    @Test
    void oneSignalAndHandlerPerOrder() {
        VelocitySignals signals = VelocitySignals.create(this, server);
        List<String> got = new ArrayList<>();
        signals.proxy().ping().order(PostOrder.EARLY).signal().connect(event -> got.add("early"));
        signals.proxy().ping().order(PostOrder.EARLY).signal().connect(event -> got.add("early"));
        signals.proxy().ping().order(PostOrder.LATE).signal().connect(event -> got.add("late"));
        signals.proxy().ping().signal().connect(event -> got.add("normal"));

        events.fire(new ProxyPingEvent());
        signals.signal(ProxyPingEvent.class, PostOrder.EARLY).fire(new ProxyPingEvent());
        signals.signal(ProxyPingEvent.class).fire(new ProxyPingEvent());

        // Trace: the first fire runs the EARLY, NORMAL and LATE handlers in turn. The two EARLY
        // requests share one signal with one handler, or early would appear four times. The direct
        // fires then reach the EARLY signal's two listeners, and then the NORMAL one that an
        // order-less request gives.
        assertEquals(List.of("early", "early", "normal", "late", "early", "early", "normal"), got);
    }

    @Test
    void standaloneSignalsShareNoBus() {
        List<Object> got = new ArrayList<>();
        VelocitySignals.standaloneSignal(this, server, ProxyPingEvent.class).connect(got::add);
        Signal<ProxyPingEvent> other = VelocitySignals.standaloneSignal(this, server, ProxyPingEvent.class);

        // Each standalone call makes its own signal, so firing the second misses the listener on
        // the first.
        other.fire(new ProxyPingEvent());

        assertEquals(List.of(), got);
    }
}
