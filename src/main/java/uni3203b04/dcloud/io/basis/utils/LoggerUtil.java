/*
 * Thin wrappers over android.util.Log. String.valueOf turns a null message into the text "null"
 * and an int into text. Every overload except i(tag, msg) uses the tag LoggerUtil.
 */
package uni3203b04.dcloud.io.basis.utils;

import android.util.Log;

/**
 * 日志
 */
public class LoggerUtil {
    private static final String TAG = "LoggerUtil";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(int msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
