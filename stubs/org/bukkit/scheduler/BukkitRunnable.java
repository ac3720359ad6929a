// Stand-in for the server API's org.bukkit.scheduler.BukkitRunnable: a task that schedules itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    private BukkitScheduler scheduler;

    /** Runs the task after delay ticks, then every period ticks, until it is cancelled. */
    public void runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
        if (scheduler != null) {
            throw new IllegalStateException("Already scheduled");
        }
        scheduler = Bukkit.getScheduler();
        scheduler.runTaskTimer(this, delay, period);
    }

    public void cancel() {
        if (scheduler == null) {
            throw new IllegalStateException("Not scheduled yet");
        }
        scheduler.cancel(this);
    }
}
