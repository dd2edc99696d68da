package com.prisanor.FeiNuoOwner.utils;

import android.content.Context;

/**
 * 吐司提示. Hands on to the basis ToastUtils, which does the work for the whole app.
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        uni3203b04.dcloud.io.basis.utils.ToastUtils.show(context, msg);
    }
}
