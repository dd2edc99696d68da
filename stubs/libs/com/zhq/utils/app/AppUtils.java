// Stand-in for the zhq utils library (com.zhq.utils.app): keeps the application context for the other helpers.
package com.zhq.utils.app;

import android.content.Context;

public class AppUtils {
    private static Context context;

    public static void init(Context context) {
        AppUtils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
