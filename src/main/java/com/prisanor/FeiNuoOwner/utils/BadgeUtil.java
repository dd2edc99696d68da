package com.prisanor.FeiNuoOwner.utils;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 桌面图标角标. Hands the unread count to the launcher through ShortcutBadger; a count of 0 (or
 * less) removes the badge.
 */
public class BadgeUtil {

    public static void showBubble(Context context, int count) {
        if (context == null) {
            return;
        }
        ShortcutBadger.applyCount(context, Math.max(count, 0));
    }
}
