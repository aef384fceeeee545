// Stand-in for the Velocity proxy API (a host program, not served): only what this project calls.
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.event.EventManager;

public interface ProxyServer {
    EventManager getEventManager();
}
