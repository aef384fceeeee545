/*
 * Plays the server's part for the Bukkit plug-in and then acts as a plug-in that depends on it. It
 * installs a Server as Bukkit's server, reads plugin.yml to find the main class, builds that class
 * by reflection and enables it. It then connects listeners through BukkitSignals.shared() and
 * FoliaSignals.shared() and fires the events named in the arguments through the server's plugin
 * manager. Last it disables the plug-in and shows that shared() no longer works. The plug-in must
 * be enabled before shared() is called.
 */
package me.valvitra.signals.examples;

import java.io.InputStream;
import java.util.Properties;

import me.valvitra.signals.bukkit.BukkitSignals;
import me.valvitra.signals.folia.FoliaSignals;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Does the server's part for the Bukkit and Folia plug-in, then uses it as a dependent plug-in.
 * Arguments: events to fire, of join, quit, move, chat, place, break, break:cancelled.
 */
public final class BukkitExample {

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Bukkit.setServer(server);
        // plugin.yml's flat "key: value" lines read as properties.
        Properties description = new Properties();
        // If plugin.yml is not on the class path, the stream is null and Properties.load throws a
        // NullPointerException.
        try (InputStream in = BukkitExample.class.getResourceAsStream("/plugin.yml")) {
            description.load(in);
        }
        // This needs a "main" line in plugin.yml naming a class with a public no-argument
        // constructor that extends JavaPlugin.
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getProperty("main"))
                .getDeclaredConstructor().newInstance();
        plugin.onEnable();
        System.out.println("enabled " + description.getProperty("name"));

        BukkitSignals signals = BukkitSignals.shared();
        // NORMAL and LOWEST are two priority combinations, so each gets its own server listener
        // and signal. Bukkit calls the LOWEST listener first, so "join LOWEST" prints before "join
        // NORMAL".
        signals.players().join().signal().connect(event -> print("join NORMAL", event));
        signals.players().join().priority(EventPriority.LOWEST).signal().connect(event -> print("join LOWEST", event));
        signals.blocks().breakBlock().signal().connect(event -> print("break", event));
        // With ignoreCancelled the server skips this listener for cancelled events.
        // "break:cancelled" therefore prints only the plain "break" line, while "break" prints
        // both lines.
        signals.blocks().breakBlock().ignoreCancelled(true).signal()
                .connect(event -> print("break ignoreCancelled", event));
        FoliaSignals folia = FoliaSignals.shared();
        Entity player = server.createEntity();
        folia.connectGlobal(signals.players().quit().signal(), event -> print("quit global", event));
        // Each place event is mapped to a fresh Location, and the listener runs on the region that
        // owns it.
        folia.connectRegion(signals.blocks().placeBlock().signal(), event -> new Location(),
                event -> print("place region", event));
        // Every move event is routed to the one entity made above, so the listener runs on that
        // entity's scheduler.
        folia.connectEntity(signals.players().move().signal(), event -> player, event -> print("move entity", event));
        folia.connectAsync(signals.players().chat().signal(), event -> print("chat async", event));

        // Events fire in argument order. An unknown name throws in event() and ends main before
        // the plug-in is disabled.
        for (String name : args) {
            System.out.println("fire " + name);
            server.getPluginManager().callEvent(event(name));
        }
        // Folia listeners run on the server's own threads; give them time before disabling.
        Thread.sleep(300);

        // onDisable clears the bus and drops the instance, so shared() is expected to throw
        // IllegalStateException afterwards; the message is printed instead of crashing.
        plugin.onDisable();
        try {
            BukkitSignals.shared();
        } catch (IllegalStateException e) {
            System.out.println("after disable: " + e.getMessage());
        }
    }

    /**
     * Builds an event by its argument name. "break:cancelled" yields a BlockBreakEvent that is
     * already cancelled, which shows how ignoreCancelled filters.
     */
    private static Event event(String name) {
        return switch (name) {
            case "join" -> new PlayerJoinEvent();
            case "quit" -> new PlayerQuitEvent();
            case "move" -> new PlayerMoveEvent();
            case "chat" -> new AsyncPlayerChatEvent();
            case "place" -> new BlockPlaceEvent();
            case "break" -> new BlockBreakEvent();
            case "break:cancelled" -> {
                BlockBreakEvent event = new BlockBreakEvent();
                event.setCancelled(true);
                yield event;
            }
            default -> throw new IllegalArgumentException("unknown event " + name);
        };
    }

    private static void print(String listener, Event event) {
        // An event that is not Cancellable counts as not cancelled.
        boolean cancelled = event instanceof Cancellable c && c.isCancelled();
        // The listener label is left-aligned to 22 columns so the event names line up. The thread
        // name shows which scheduler ran each listener.
        System.out.printf("  %-22s got %s%s on thread %s%n", listener, event.getClass().getSimpleName(),
                cancelled ? " (cancelled)" : "", Thread.currentThread().getName());
    }
}
