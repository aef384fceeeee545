package me.valvitra.signals.examples;

import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

import me.valvitra.signals.SignalBus;
import me.valvitra.signals.SignalKey;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.event.TabCompleteEvent;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.standin.StandInProxy;

/**
 * Does the proxy's part for the BungeeCord plug-in, then uses it as a dependent plug-in.
 * Arguments: the plug-in jar, then chat lines to call; a line starting with "tab:" is a tab completion.
 */
public final class BungeeExample {

    public static void main(String[] args) throws Exception {
        Path plugins = Files.createTempDirectory("plugins");
        // The fresh directory holds only this jar, under the fixed name SignalsLib.jar, so
        // detection finds just this plug-in.
        Files.copy(Path.of(args[0]), plugins.resolve("SignalsLib.jar"));
        ProxyServer proxy = new StandInProxy(plugins.toFile());
        // Set before loading, so plug-ins that call ProxyServer.getInstance during load or enable
        // see this proxy.
        ProxyServer.setInstance(proxy);
        PluginManager manager = proxy.getPluginManager();
        manager.detectPlugins(plugins.toFile());
        manager.loadPlugins();
        manager.enablePlugins();

        // The plug-in's own classes are not on this class path, so it is reached through the manager.
        Plugin plugin = manager.getPlugin("SignalsLib");
        // The cast works only if SignalBus comes from a class loader that this class and the
        // plug-in share.
        SignalBus bus = (SignalBus) plugin.getClass().getMethod("bus").invoke(plugin);
        bus.signal(SignalKey.of(ChatEvent.class)).connect(event -> System.out.println("  chat got " + event.getMessage()));
        bus.signal(SignalKey.of(TabCompleteEvent.class))
                .connect(event -> System.out.println("  tab complete got " + event.getCursor()));

        // args[0] is the jar, so lines start at index 1; with only the jar given, nothing is
        // called.
        for (String value : Arrays.copyOfRange(args, 1, args.length)) {
            System.out.println("call " + value);
            // substring(4) drops the "tab:" prefix: "tab:/he" gives the cursor "/he".
            manager.callEvent(value.startsWith("tab:")
                    ? new TabCompleteEvent(null, null, value.substring(4), new ArrayList<>())
                    : new ChatEvent(null, null, value));
        }

        // At shutdown the proxy disables each plug-in and drops its listeners.
        for (Plugin each : manager.getPlugins()) {
            each.onDisable();
            manager.unregisterListeners(each);
        }
        try {
            // getInstance is static, so the target is null; what it throws arrives wrapped, and
            // the cause holds its message.
            plugin.getClass().getMethod("getInstance").invoke(null);
        } catch (InvocationTargetException e) {
            System.out.println("after disable: " + e.getCause().getMessage());
        }
    }
}
