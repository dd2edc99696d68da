// Stand-in for the zhq utils library (com.zhq.utils.view): turns an activity's full-screen window flag on and off.
package com.zhq.utils.view;

import android.app.Activity;
import android.view.WindowManager;

public class WindowUtil {
    public static void fullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void cancelFullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
