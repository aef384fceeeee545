// Stand-in for the Folia scheduler API (a host program, not served): only what this project calls.
package io.papermc.paper.threadedregions.scheduler;

public interface ScheduledTask {
}
