// Stand-in for the server API's org.bukkit.scheduler.BukkitScheduler. The console server moves
// time on by ticks (20 a second): on each tick, the work handed to runTask before it runs first,
// then each timer that comes due. Everything runs on the console server's one thread.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final List<Runnable> nextTick = new ArrayList<>();
    private final List<Timer> timers = new ArrayList<>();
    private long currentTick;

    private static final class Timer {
        private final Runnable task;
        private final long period;
        private long due;

        private Timer(Runnable task, long due, long period) {
            this.task = task;
            this.due = due;
            this.period = period;
        }
    }

    public void runTask(Plugin plugin, Runnable task) {
        nextTick.add(task);
    }

    void runTaskTimer(Runnable task, long delay, long period) {
        timers.add(new Timer(task, currentTick + Math.max(1, delay), Math.max(1, period)));
    }

    void cancel(Runnable task) {
        timers.removeIf(timer -> timer.task == task);
    }

    public void tick() {
        currentTick++;
        List<Runnable> queued = new ArrayList<>(nextTick);
        nextTick.clear();
        queued.forEach(Runnable::run);
        for (Timer timer : new ArrayList<>(timers)) {
            if (timer.due == currentTick && timers.contains(timer)) {
                timer.due += timer.period;
                timer.task.run();
            }
        }
    }
}
