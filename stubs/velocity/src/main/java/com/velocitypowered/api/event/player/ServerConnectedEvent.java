// Stand-in for the Velocity proxy API (a host program, not served): only what this project calls.
package com.velocitypowered.api.event.player;

public final class ServerConnectedEvent {
}
