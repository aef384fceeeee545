// Stand-in for the Bukkit server API (a host program, not served): only what this project calls.
package org.bukkit.event;

public class EventException extends Exception {
    public EventException(Throwable cause) {
        super(cause);
    }
}
