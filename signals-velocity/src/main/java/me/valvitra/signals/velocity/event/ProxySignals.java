/*
 * Groups the proxy-wide Velocity events behind short method names: initialize, shutdown, reload,
 * ping and plugin messages. Each method passes its event class to the source's on() and returns
 * the builder that produces. No state is kept besides the source, so repeated calls are harmless.
 */
package me.valvitra.signals.velocity.event;

import com.velocitypowered.api.event.connection.PluginMessageEvent;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.event.proxy.ProxyPingEvent;
import com.velocitypowered.api.event.proxy.ProxyReloadEvent;
import com.velocitypowered.api.event.proxy.ProxyShutdownEvent;

import java.util.Objects;

/**
 * Proxy-focused builders.
 */
public final class ProxySignals {

    private final EventSignalSource source;

    /**
     * A null source is rejected here rather than on the first builder call.
     */
    public ProxySignals(EventSignalSource source) {
        this.source = Objects.requireNonNull(source, "source");
    }

    public EventSignalBuilder<ProxyInitializeEvent> initialize() {
        return source.on(ProxyInitializeEvent.class);
    }

    public EventSignalBuilder<ProxyShutdownEvent> shutdown() {
        return source.on(ProxyShutdownEvent.class);
    }

    public EventSignalBuilder<ProxyReloadEvent> reload() {
        return source.on(ProxyReloadEvent.class);
    }

    public EventSignalBuilder<ProxyPingEvent> ping() {
        return source.on(ProxyPingEvent.class);
    }

    public EventSignalBuilder<PluginMessageEvent> pluginMessage() {
        return source.on(PluginMessageEvent.class);
    }
}
