// Stand-in for the Velocity proxy API (a host program, not served): only what this project calls.
package com.velocitypowered.api.event;

/** Handlers run in declaration order, FIRST first. */
public enum PostOrder {
    FIRST, EARLY, NORMAL, LATE, LAST
}
