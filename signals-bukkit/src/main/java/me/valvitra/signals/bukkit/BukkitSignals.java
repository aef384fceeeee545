/*
 * Exposes Bukkit events as signals on one SignalBus for a plugin. Direct signal requests go to one
 * EventSignalRegistry bound to that plugin and bus, and the player, block, entity and inventory
 * helpers are each given this object as their EventSignalSource. Instances come from the create
 * factories, while shared and sharedBus return those held by the SignalsPlugin instance.
 */
package me.valvitra.signals.bukkit;

import java.util.Objects;

import me.valvitra.signals.Signal;
import me.valvitra.signals.SignalBus;
import me.valvitra.signals.bukkit.event.BlockSignals;
import me.valvitra.signals.bukkit.event.EntitySignals;
import me.valvitra.signals.bukkit.event.EventSignalSource;
import me.valvitra.signals.bukkit.event.InventorySignals;
import me.valvitra.signals.bukkit.event.PlayerSignals;
import me.valvitra.signals.bukkit.internal.EventSignalRegistry;

import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.plugin.Plugin;

public final class BukkitSignals implements EventSignalSource {

    private final SignalBus bus;
    private final EventSignalRegistry registry;
    private final PlayerSignals players;
    private final BlockSignals blocks;
    private final EntitySignals entities;
    private final InventorySignals inventories;

    /**
     * The registry is assigned before the four helpers are built, so it is already set when they
     * receive this still-constructing object. A null plugin or bus fails here with a
     * NullPointerException naming the argument.
     */
    private BukkitSignals(Plugin plugin, SignalBus bus) {
        Objects.requireNonNull(plugin, "plugin");
        this.bus = Objects.requireNonNull(bus, "bus");
        this.registry = new EventSignalRegistry(plugin, bus);
        this.players = new PlayerSignals(this);
        this.blocks = new BlockSignals(this);
        this.entities = new EntitySignals(this);
        this.inventories = new InventorySignals(this);
    }

    /**
     * Each call makes a fresh SignalBus, so two instances built this way never share a bus.
     */
    public static BukkitSignals create(Plugin plugin) {
        return new BukkitSignals(plugin, SignalBus.create());
    }

    public static BukkitSignals create(Plugin plugin, SignalBus bus) {
        return new BukkitSignals(plugin, bus);
    }

    public static BukkitSignals shared() {
        return SignalsPlugin.getInstance().signals();
    }

    public static SignalBus sharedBus() {
        return SignalsPlugin.getInstance().bus();
    }

    /**
     * Every call builds a new BukkitSignals with its own bus and keeps only the returned signal.
     */
    public static <T extends Event> Signal<T> standaloneSignal(Plugin plugin, Class<T> eventType, EventPriority priority, boolean ignoreCancelled) {
        return create(plugin).signal(eventType, priority, ignoreCancelled);
    }

    /**
     * Uses NORMAL priority with ignoreCancelled set to false.
     */
    public static <T extends Event> Signal<T> standaloneSignal(Plugin plugin, Class<T> eventType) {
        return standaloneSignal(plugin, eventType, EventPriority.NORMAL, false);
    }

    public SignalBus bus() {
        return bus;
    }

    @Override
    public <T extends Event> Signal<T> signal(Class<T> eventType, EventPriority priority, boolean ignoreCancelled) {
        return registry.signal(eventType, priority, ignoreCancelled);
    }

    public PlayerSignals players() {
        return players;
    }

    public BlockSignals blocks() {
        return blocks;
    }

    public EntitySignals entities() {
        return entities;
    }

    public InventorySignals inventories() {
        return inventories;
    }
}
