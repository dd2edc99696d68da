package com.prisanor.FeiNuoOwner.view.widget;

import android.content.Context;

import com.zyyoona7.popup.EasyPopup;

/**
 * 弹出菜单: a popup built from a layout that closes on a touch outside.
 */
public class DynamicPopWindow {

    public static EasyPopup getPop(Context context, int layoutResId) {
        return EasyPopup.create()
                .setContentView(context, layoutResId)
                .setFocusAndOutsideEnable(true)
                .apply();
    }
}
