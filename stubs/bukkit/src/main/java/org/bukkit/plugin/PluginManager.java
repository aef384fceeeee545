// Stand-in for the Bukkit server API (a host program, not served): only what this project calls.
package org.bukkit.plugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {
    private record Registration(Class<? extends Event> type, Listener listener, EventPriority priority,
                                EventExecutor executor, boolean ignoreCancelled) {
    }

    private final List<Registration> registrations = new CopyOnWriteArrayList<>();

    public void registerEvent(Class<? extends Event> event, Listener listener, EventPriority priority,
                              EventExecutor executor, Plugin plugin, boolean ignoreCancelled) {
        registrations.add(new Registration(event, listener, priority, executor, ignoreCancelled));
    }

    /** Calls the executors registered for the event's class or a superclass, LOWEST first. */
    public void callEvent(Event event) {
        for (EventPriority priority : EventPriority.values()) {
            for (Registration registration : registrations) {
                if (registration.priority() != priority || !registration.type().isInstance(event)
                        || registration.ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) {
                    continue;
                }
                try {
                    registration.executor().execute(registration.listener(), event);
                } catch (EventException e) {
                    // Bukkit logs a handler's failure and goes on to the next one; this stub
                    // rethrows it wrapped, so the remaining handlers for the event are skipped.
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
