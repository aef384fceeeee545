/*
 * Plays the proxy's part for the Velocity plug-in, then uses it as a dependent plug-in. It builds
 * an EventManager and passes it to SignalsVelocityPlugin, fires the events named in the arguments,
 * then hands a ProxyShutdownEvent to the plug-in's @Subscribe methods. Afterwards it reports
 * whether the tracked connection is still connected and whether VelocitySignals.shared() still
 * works.
 */
package me.valvitra.signals.examples;

import com.velocitypowered.api.event.EventManager;
import com.velocitypowered.api.event.PostOrder;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.connection.LoginEvent;
import com.velocitypowered.api.event.player.KickedFromServerEvent;
import com.velocitypowered.api.event.player.PlayerChatEvent;
import com.velocitypowered.api.event.proxy.ProxyPingEvent;
import com.velocitypowered.api.event.proxy.ProxyShutdownEvent;
import com.velocitypowered.api.proxy.ProxyServer;

import java.lang.reflect.Method;

import me.valvitra.signals.connection.Connection;
import me.valvitra.signals.velocity.SignalsVelocityPlugin;
import me.valvitra.signals.velocity.VelocitySignals;

import org.slf4j.LoggerFactory;

/**
 * Does the proxy's part for the Velocity plug-in, then uses it as a dependent plug-in.
 * Arguments: events to fire, of login, chat, kicked, ping.
 */
public final class VelocityExample {

    public static void main(String[] args) throws Exception {
        EventManager events = new EventManager();
        // ProxyServer has one abstract method here, so a lambda returning the event manager is
        // enough to build the plug-in.
        ProxyServer server = () -> events;
        // Creating the plug-in must come before VelocitySignals.shared(), which is expected to
        // throw IllegalStateException when no plug-in is active.
        Object plugin = new SignalsVelocityPlugin(server, LoggerFactory.getLogger("SignalsLib"));

        VelocitySignals signals = VelocitySignals.shared();
        // The login connection is passed to the plug-in's track method, and the shutdown check
        // below prints whether it is still connected.
        Connection tracked = SignalsVelocityPlugin.getInstance()
                .track(signals.players().login().signal().connect(event -> print("login NORMAL", event)));
        // FIRST and LAST are separate order settings on the same chat event, so both listeners get
        // each chat event, with the FIRST listener ahead of the LAST one.
        signals.players().chat().order(PostOrder.FIRST).signal().connect(event -> print("chat FIRST", event));
        signals.players().chat().order(PostOrder.LAST).signal().connect(event -> print("chat LAST", event));
        signals.servers().kicked().signal().connect(event -> print("kicked NORMAL", event));
        signals.proxy().ping().signal().connect(event -> print("ping NORMAL", event));

        for (String name : args) {
            System.out.println("fire " + name);
            // The switch expression builds the event before fire is called, so an unknown name
            // throws without firing anything.
            events.fire(switch (name) {
                case "login" -> new LoginEvent();
                case "chat" -> new PlayerChatEvent();
                case "kicked" -> new KickedFromServerEvent();
                case "ping" -> new ProxyPingEvent();
                default -> throw new IllegalArgumentException("unknown event " + name);
            });
        }

        // The proxy hands its shutdown event to the plug-in's @Subscribe methods.
        ProxyShutdownEvent shutdown = new ProxyShutdownEvent();
        // getMethods sees only public methods. The isInstance check picks only @Subscribe handlers
        // whose first parameter accepts a ProxyShutdownEvent, so handlers for other events are not
        // called.
        for (Method method : plugin.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes()[0].isInstance(shutdown)) {
                method.invoke(plugin, shutdown);
            }
        }
        System.out.println("tracked connection connected after shutdown: " + tracked.isConnected());
        try {
            VelocitySignals.shared();
        } catch (IllegalStateException e) {
            System.out.println("after shutdown: " + e.getMessage());
        }
    }

    /**
     * Takes Object so that any event type can be printed; the label is padded to 14 columns.
     */
    private static void print(String listener, Object event) {
        System.out.printf("  %-14s got %s%n", listener, event.getClass().getSimpleName());
    }
}
