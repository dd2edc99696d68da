/*
 * Click listener that forwards a click to onNoDoubleClick only when at least MIN_CLICK_DELAY_TIME
 * ms have passed since the last forwarded click.
 */
package com.prisanor.FeiNuoOwner.utils;

import android.view.View;

/**
 * 防止重复点击：距上次有效点击不足1秒的点击被忽略
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Because lastClickTime starts at 0, the first click always passes. Clicks at t and t+999
        // forward only the first, and t+1000 passes again.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
