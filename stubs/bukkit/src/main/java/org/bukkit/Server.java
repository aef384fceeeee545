// Stand-in for the Bukkit server API (a host program, not served): only what this project calls.
// Its one region owns every location and entity; tasks run on real threads: global, region, async.
package org.bukkit;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import io.papermc.paper.threadedregions.scheduler.AsyncScheduler;
import io.papermc.paper.threadedregions.scheduler.GlobalRegionScheduler;
import io.papermc.paper.threadedregions.scheduler.RegionScheduler;
import io.papermc.paper.threadedregions.scheduler.ScheduledTask;

import org.bukkit.entity.Entity;
import org.bukkit.plugin.PluginManager;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private volatile Thread global;
    private volatile Thread region;
    private final ExecutorService globalExecutor = Executors.newSingleThreadExecutor(task -> global = thread("global", task));
    private final ScheduledExecutorService regionExecutor =
            Executors.newSingleThreadScheduledExecutor(task -> region = thread("region", task));
    private final ExecutorService asyncExecutor = Executors.newCachedThreadPool(task -> thread("async", task));

    private static Thread thread(String name, Runnable task) {
        Thread thread = new Thread(task, name);
        thread.setDaemon(true);
        return thread;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public boolean isGlobalTickThread() {
        return Thread.currentThread() == global;
    }

    public boolean isOwnedByCurrentRegion(Location location) {
        return Thread.currentThread() == region;
    }

    public boolean isOwnedByCurrentRegion(Entity entity) {
        return Thread.currentThread() == region;
    }

    public GlobalRegionScheduler getGlobalRegionScheduler() {
        // The plugin argument is ignored here, whereas Folia refuses tasks from a plugin that is
        // not enabled.
        return (plugin, task) -> globalExecutor.execute(task);
    }

    public RegionScheduler getRegionScheduler() {
        return (plugin, location, task) -> regionExecutor.execute(task);
    }

    public AsyncScheduler getAsyncScheduler() {
        return (plugin, task) -> {
            ScheduledTask handle = new ScheduledTask() { };
            asyncExecutor.execute(() -> task.accept(handle));
            return handle;
        };
    }

    /** An entity in this server's region; a delay counts ticks of 50 ms. */
    public Entity createEntity() {
        // Folia returns false for an entity already removed and runs retired if it goes; this stub
        // ignores retired and always returns true.
        return () -> (plugin, task, retired, delay) -> {
            regionExecutor.schedule(task, delay * 50, TimeUnit.MILLISECONDS);
            return true;
        };
    }
}
