package me.valvitra.signals.velocity.event;

import com.velocitypowered.api.event.PostOrder;

import java.util.Objects;

import me.valvitra.signals.Signal;

/**
 * Collects the post order for one event type; nothing is registered until {@link #signal()} asks
 * the source.
 */
public final class EventSignalBuilder<T> {

    private final EventSignalSource source;
    private final Class<T> eventType;
    /**
     * NORMAL is used when order is never called.
     */
    private PostOrder order = PostOrder.NORMAL;

    EventSignalBuilder(EventSignalSource source, Class<T> eventType) {
        this.source = Objects.requireNonNull(source, "source");
        this.eventType = Objects.requireNonNull(eventType, "eventType");
    }

    /**
     * A null order is rejected. The last call wins.
     */
    public EventSignalBuilder<T> order(PostOrder order) {
        this.order = Objects.requireNonNull(order, "order");
        return this;
    }

    /**
     * Registers nothing itself. The source is asked again on every call.
     */
    public Signal<T> signal() {
        return source.signal(eventType, order);
    }
}
