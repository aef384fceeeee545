/*
 * Wraps a BukkitSignals instance and exposes its event signals and bus unchanged, adding listener
 * connections that pick where each emitted value is handled through a FoliaScheduler built for the
 * same plugin. Every connect variant goes through connectVia, which wraps the listener in a task
 * and passes the value and the task to a dispatcher lambda. Each dispatcher either runs the task
 * inline or hands it to the scheduler's global, async, region or entity method. The task checks
 * the connection before calling the listener, so a task run after disconnection does nothing. The
 * group overloads make the connection and then register it with the given ConnectionGroup.
 */
package me.valvitra.signals.folia;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import me.valvitra.signals.Signal;
import me.valvitra.signals.SignalBus;
import me.valvitra.signals.bukkit.BukkitSignals;
import me.valvitra.signals.bukkit.SignalsPlugin;
import me.valvitra.signals.bukkit.event.BlockSignals;
import me.valvitra.signals.bukkit.event.EntitySignals;
import me.valvitra.signals.bukkit.event.EventSignalSource;
import me.valvitra.signals.bukkit.event.InventorySignals;
import me.valvitra.signals.bukkit.event.PlayerSignals;
import me.valvitra.signals.connection.Connection;
import me.valvitra.signals.connection.ConnectionGroup;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.plugin.Plugin;

public final class FoliaSignals implements EventSignalSource {
    private final BukkitSignals bukkit;
    private final FoliaScheduler scheduler;

    /**
     * The bukkit argument is checked before the plugin, and the scheduler is created only once
     * both are non-null.
     */
    private FoliaSignals(Plugin plugin, BukkitSignals bukkit) {
        this.bukkit = Objects.requireNonNull(bukkit, "bukkit");
        this.scheduler = new FoliaScheduler(Objects.requireNonNull(plugin, "plugin"));
    }

    public static FoliaSignals create(Plugin plugin) {
        return new FoliaSignals(plugin, BukkitSignals.create(plugin));
    }

    public static FoliaSignals create(Plugin plugin, SignalBus bus) {
        return new FoliaSignals(plugin, BukkitSignals.create(plugin, bus));
    }

    /**
     * A new wrapper is made on each call, but it reuses the signals already held by the
     * SignalsPlugin instance, so its connections share that instance's bus.
     */
    public static FoliaSignals shared() {
        SignalsPlugin plugin = SignalsPlugin.getInstance();
        return new FoliaSignals(plugin, plugin.signals());
    }

    public BukkitSignals bukkit() {
        return bukkit;
    }

    public SignalBus bus() {
        return bukkit.bus();
    }

    public FoliaScheduler scheduler() {
        return scheduler;
    }

    public <T extends Event> Signal<T> signal(Class<T> eventType, EventPriority priority, boolean ignoreCancelled) {
        return bukkit.signal(eventType, priority, ignoreCancelled);
    }

    public PlayerSignals players() {
        return bukkit.players();
    }

    public BlockSignals blocks() {
        return bukkit.blocks();
    }

    public EntitySignals entities() {
        return bukkit.entities();
    }

    public InventorySignals inventories() {
        return bukkit.inventories();
    }

    /**
     * When the scheduler reports the global thread, the listener runs synchronously during
     * emission; otherwise it is queued with scheduler.global and runs later.
     */
    public <T> Connection connectGlobal(Signal<T> signal, Consumer<T> listener) {
        return connectVia(signal, listener, (value, task) -> {
            if (scheduler.isGlobalThread()) {
                task.run();
            } else {
                scheduler.global(task);
            }
        });
    }

    /**
     * The group is checked before connecting, so a null group throws without leaving a connection
     * that no group holds.
     */
    public <T> Connection connectGlobal(ConnectionGroup group, Signal<T> signal, Consumer<T> listener) {
        Objects.requireNonNull(group, "group");
        return group.add(connectGlobal(signal, listener));
    }

    /**
     * Every value is handed to scheduler.async, even when the emitting thread could already run
     * it, so the listener never runs inside the emission call.
     */
    public <T> Connection connectAsync(Signal<T> signal, Consumer<T> listener) {
        return connectVia(signal, listener, (value, task) -> scheduler.async(task));
    }

    public <T> Connection connectAsync(ConnectionGroup group, Signal<T> signal, Consumer<T> listener) {
        Objects.requireNonNull(group, "group");
        return group.add(connectAsync(signal, listener));
    }

    /**
     * The locator runs once per emitted value at dispatch time, not at connect time; a null
     * location throws NullPointerException inside the signal callback instead of skipping the
     * value.
     */
    public <T> Connection connectRegion(Signal<T> signal, Function<? super T, ? extends Location> locator, Consumer<T> listener) {
        Objects.requireNonNull(locator, "locator");
        return connectVia(signal, listener, (value, task) -> {
            Location location = Objects.requireNonNull(locator.apply(value), "locator returned null");
            if (scheduler.ownsRegion(location)) {
                task.run();
            } else {
                scheduler.region(location, task);
            }
        });
    }

    public <T> Connection connectRegion(ConnectionGroup group, Signal<T> signal, Function<? super T, ? extends Location> locator, Consumer<T> listener) {
        Objects.requireNonNull(group, "group");
        return group.add(connectRegion(signal, locator, listener));
    }

    /**
     * Values whose entity the current thread owns run inline; others go to scheduler.entity with
     * null as the third argument.
     */
    public <T> Connection connectEntity(Signal<T> signal, Function<? super T, ? extends Entity> locator, Consumer<T> listener) {
        Objects.requireNonNull(locator, "locator");
        return connectVia(signal, listener, (value, task) -> {
            Entity entity = Objects.requireNonNull(locator.apply(value), "locator returned null");
            if (scheduler.ownsEntity(entity)) {
                task.run();
            } else {
                scheduler.entity(entity, task, null);
            }
        });
    }

    public <T> Connection connectEntity(ConnectionGroup group, Signal<T> signal, Function<? super T, ? extends Entity> locator, Consumer<T> listener) {
        Objects.requireNonNull(group, "group");
        return group.add(connectEntity(signal, locator, listener));
    }

    /**
     * Shared by all connect methods: the dispatcher decides where the wrapped task runs, and the
     * wrapper keeps the disconnect check in one place.
     */
    private static <T> Connection connectVia(Signal<T> signal, Consumer<T> listener, BiConsumer<T, Runnable> dispatcher) {
        Objects.requireNonNull(signal, "signal");
        Objects.requireNonNull(listener, "listener");
        // The task needs the connection that signal.connect returns, which does not exist yet when
        // the lambda is created, so it is read through this reference.
        AtomicReference<Connection> self = new AtomicReference<>();
        // Deferred tasks skip the listener if the connection was disconnected before they ran
        Connection connection = signal.connect(value -> dispatcher.accept(value, () -> {
            Connection current = self.get();
            // A null reference means the value arrived before the set below, so the listener still
            // runs; once the reference is set, a disconnect before a queued task runs causes that
            // value to be dropped.
            if (current == null || current.isConnected()) {
                listener.accept(value);
            }
        }));
        self.set(connection);
        return connection;
    }
}
