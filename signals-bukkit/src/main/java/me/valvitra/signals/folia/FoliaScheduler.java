package me.valvitra.signals.folia;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.Plugin;

/**
 * Thin layer over Folia's thread checks and schedulers, all on behalf of one plug-in.
 */
public final class FoliaScheduler {
    /**
     * Every task and thread check is made on behalf of this one plug-in.
     */
    private final Plugin plugin;

    public FoliaScheduler(Plugin plugin) {
        this.plugin = Objects.requireNonNull(plugin, "plugin");
    }

    public boolean isGlobalThread() {
        return plugin.getServer().isGlobalTickThread();
    }

    public void global(Runnable task) {
        plugin.getServer().getGlobalRegionScheduler().execute(plugin, task);
    }

    public void async(Runnable task) {
        // The scheduled-task handle is dropped; the task runs as soon as the async scheduler takes
        // it up.
        plugin.getServer().getAsyncScheduler().runNow(plugin, scheduled -> task.run());
    }

    /**
     * True only if the calling thread owns the region holding this location.
     */
    public boolean ownsRegion(Location location) {
        return plugin.getServer().isOwnedByCurrentRegion(location);
    }

    public void region(Location location, Runnable task) {
        plugin.getServer().getRegionScheduler().execute(plugin, location, task);
    }

    public boolean ownsEntity(Entity entity) {
        return plugin.getServer().isOwnedByCurrentRegion(entity);
    }

    /** Folia runs entity tasks one tick later at the soonest; {@code retired} runs if the entity is gone. */
    public void entity(Entity entity, Runnable task, Runnable retired) {
        // 1L is the delay in ticks.
        entity.getScheduler().execute(plugin, task, retired, 1L);
    }
}
