/*
 * Checks BukkitSignals against a Server set as Bukkit's server before each test. It covers
 * delivery while the shared plug-in is enabled, that each priority and ignoreCancelled combination
 * maps to one signal, cancelled-event filtering, and that standalone signals are kept apart.
 */
package me.valvitra.signals.bukkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import me.valvitra.signals.Signal;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BukkitSignalsTest {
    /**
     * JUnit makes a new test instance per test, so each test gets a fresh server and its listeners
     * do not leak between tests.
     */
    private final Server server = new Server();

    @BeforeEach
    void startServer() {
        Bukkit.setServer(server);
    }

    @Test
    void serverEventsReachSharedSignalWhileEnabled() {
        SignalsPlugin plugin = new SignalsPlugin();
        plugin.onEnable();
        List<Object> got = new ArrayList<>();
        BukkitSignals.shared().players().join().signal().connect(got::add);
        PlayerJoinEvent join = new PlayerJoinEvent();

        server.getPluginManager().callEvent(join);
        plugin.onDisable();
        server.getPluginManager().callEvent(new PlayerJoinEvent());

        assertEquals(List.of(join), got);
        assertThrows(IllegalStateException.class, BukkitSignals::shared);
    }

    @Test
    void oneSignalAndRegistrationPerCombination() {
        BukkitSignals signals = BukkitSignals.create(plugin());
        List<String> high = new ArrayList<>();
        List<String> highIgnoring = new ArrayList<>();
        signals.blocks().breakBlock().priority(EventPriority.HIGH).signal().connect(event -> high.add("event"));
        signals.signal(BlockBreakEvent.class, EventPriority.HIGH, false).connect(event -> high.add("event"));
        signals.blocks().breakBlock().priority(EventPriority.HIGH).ignoreCancelled(true).signal()
                .connect(event -> highIgnoring.add("event"));

        server.getPluginManager().callEvent(new BlockBreakEvent());
        signals.signal(BlockBreakEvent.class, EventPriority.HIGH, false).fire(new BlockBreakEvent());

        assertEquals(4, high.size());
        assertEquals(1, highIgnoring.size());
    }

    @Test
    void cancelledEventSkipsIgnoringSignal() {
        BukkitSignals signals = BukkitSignals.create(plugin());
        List<String> got = new ArrayList<>();
        signals.blocks().breakBlock().signal().connect(event -> got.add("all"));
        signals.blocks().breakBlock().ignoreCancelled(true).signal().connect(event -> got.add("uncancelled"));
        BlockBreakEvent cancelled = new BlockBreakEvent();
        cancelled.setCancelled(true);

        server.getPluginManager().callEvent(cancelled);
        server.getPluginManager().callEvent(new BlockBreakEvent());

        assertEquals(List.of("all", "all", "uncancelled"), got);
    }

    @Test
    void standaloneSignalsShareNoBus() {
        List<Object> got = new ArrayList<>();
        BukkitSignals.standaloneSignal(plugin(), PlayerJoinEvent.class).connect(got::add);
        Signal<PlayerJoinEvent> other = BukkitSignals.standaloneSignal(plugin(), PlayerJoinEvent.class);

        other.fire(new PlayerJoinEvent());

        assertEquals(List.of(), got);
    }

    private Plugin plugin() {
        // Each call makes a new Plugin whose server is this test's server.
        return () -> server;
    }
}
