// Stand-in for the host library's polling helper: runs a task on the given Handler every period until
// it is ended; starting the same task again replaces its earlier polling.
package com.netease.pluginbasiclib.common.util;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class PollingDevice {
    private final Handler handler;
    private final Map<Runnable, Runnable> running = new HashMap<>();

    public PollingDevice(Handler handler) {
        this.handler = handler;
    }

    /** Runs task every intervalMs, the first time at once when runNow, else after one period. */
    public void startPolling(final Runnable task, final long intervalMs, boolean runNow) {
        endPolling(task);
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(this, intervalMs);
                task.run();
            }
        };
        running.put(task, tick);
        handler.postDelayed(tick, runNow ? 0 : intervalMs);
    }

    public void endPolling(Runnable task) {
        Runnable tick = running.remove(task);
        if (tick != null) {
            handler.removeCallbacks(tick);
        }
    }
}
