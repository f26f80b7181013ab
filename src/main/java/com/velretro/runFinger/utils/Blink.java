/*
 * Repeats a task on the main thread at a fixed interval. start posts the first run one interval
 * ahead, and each run posts itself again once the task returns, until stop removes the pending
 * post.
 */
package com.velretro.runFinger.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Timer on the UI thread: from start() on, runs the task every interval ms until stop().
 */
public class Blink {
    private final long interval;
    private final Runnable task;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        public void run() {
            task.run();
            handler.postDelayed(this, interval);
        }
    };

    public Blink(long interval, Runnable task) {
        this.interval = interval;
        this.task = task;
    }

    public void start() {
        handler.postDelayed(tick, interval);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }
}
