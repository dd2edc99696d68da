package com.prisanor.FeiNuoOwner.utils;

import android.content.Context;

import uni3203b04.dcloud.io.basis.utils.SpUtil;

/**
 * 桌面图标角标. Keeps the unread count for the launcher icon in the app's preferences
 * (key "badgeCount"); a negative count is stored as 0.
 */
public class BadgeUtil {

    public static void showBubble(Context context, int count) {
        if (context == null) {
            return;
        }
        SpUtil.getInstance(context).putInt("badgeCount", Math.max(count, 0));
    }
}
