/*
 * Offers inventory click and close events as typed builders from the wrapped EventSignalSource,
 * which the constructor requires to be non-null so later calls never meet a null source.
 */
package me.valvitra.signals.bukkit.event;

import java.util.Objects;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

public final class InventorySignals {

    private final EventSignalSource source;

    public InventorySignals(EventSignalSource source) {
        this.source = Objects.requireNonNull(source, "source");
    }

    public EventSignalBuilder<InventoryClickEvent> click() {
        return source.on(InventoryClickEvent.class);
    }

    public EventSignalBuilder<InventoryCloseEvent> close() {
        return source.on(InventoryCloseEvent.class);
    }
}
