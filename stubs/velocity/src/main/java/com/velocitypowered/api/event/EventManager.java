// Stand-in for the Velocity proxy API (a host program, not served): only what this project calls.
package com.velocitypowered.api.event;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class EventManager {
    private record Registration(Class<?> type, PostOrder order, Consumer<Object> handler) {
    }

    private final List<Registration> registrations = new CopyOnWriteArrayList<>();

    public <E> void register(Object plugin, Class<E> eventClass, PostOrder postOrder, EventHandler<E> handler) {
        registrations.add(new Registration(eventClass, postOrder, event -> handler.execute(eventClass.cast(event))));
    }

    /** The host's call: runs the handlers registered for the event's class or a supertype, FIRST first. */
    public <E> CompletableFuture<E> fire(E event) {
        for (PostOrder order : PostOrder.values()) {
            for (Registration registration : registrations) {
                if (registration.order() == order && registration.type().isInstance(event)) {
                    registration.handler().accept(event);
                }
            }
        }
        // Handlers run on the caller's thread, unlike Velocity, which runs them asynchronously.
        return CompletableFuture.completedFuture(event);
    }
}
