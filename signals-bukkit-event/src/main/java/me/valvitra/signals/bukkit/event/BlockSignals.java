/*
 * Groups the block break and place events behind one EventSignalSource, handing each request to
 * the source's on method so callers get a builder typed to that event.
 */
package me.valvitra.signals.bukkit.event;

import java.util.Objects;

import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public final class BlockSignals {

    private final EventSignalSource source;

    public BlockSignals(EventSignalSource source) {
        this.source = Objects.requireNonNull(source, "source");
    }

    public EventSignalBuilder<BlockBreakEvent> breakBlock() {
        return source.on(BlockBreakEvent.class);
    }

    public EventSignalBuilder<BlockPlaceEvent> placeBlock() {
        return source.on(BlockPlaceEvent.class);
    }
}
