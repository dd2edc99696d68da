/*
 * init must be called first; it stores the application context for the overloads that take no
 * Context. Before init, show and showToast do nothing because the stored context is null. Every
 * toast is short.
 */
package uni3203b04.dcloud.io.basis.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具，init 后可不传 Context
 */
public class ToastUtils {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void show(String msg) {
        show(sContext, msg);
    }

    public static void showToast(String msg) {
        show(sContext, msg);
    }

    public static void show(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
