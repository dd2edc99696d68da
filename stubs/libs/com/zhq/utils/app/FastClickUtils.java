// Stand-in for the zhq utils library (com.zhq.utils.app): tells a click that comes too soon after the last accepted one.
package com.zhq.utils.app;

import android.os.SystemClock;

public class FastClickUtils {
    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /** true when less than 500 ms passed since the last click that was let through; a let-through click starts the next interval. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // a clock behind the last click (restarted, as between test runs in one process) lets the click through
        if (now >= lastClickTime && now - lastClickTime < MIN_CLICK_DELAY_TIME) return true;
        lastClickTime = now;
        return false;
    }
}
