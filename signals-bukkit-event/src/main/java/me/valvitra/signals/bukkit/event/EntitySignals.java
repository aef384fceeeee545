/*
 * Exposes entity damage and death events as builders obtained from a shared EventSignalSource; the
 * constructor rejects a null source, so both methods can call it without checks.
 */
package me.valvitra.signals.bukkit.event;

import java.util.Objects;

import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;

public final class EntitySignals {

    private final EventSignalSource source;

    public EntitySignals(EventSignalSource source) {
        this.source = Objects.requireNonNull(source, "source");
    }

    public EventSignalBuilder<EntityDamageEvent> damage() {
        return source.on(EntityDamageEvent.class);
    }

    public EventSignalBuilder<EntityDeathEvent> death() {
        return source.on(EntityDeathEvent.class);
    }
}
