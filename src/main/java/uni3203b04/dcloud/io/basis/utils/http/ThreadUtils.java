/*
 * Runs work on an Activity's UI thread. setMethod passes the activity to the given ThreadUtil, and
 * setToast shows a short toast through ToastUtils. Both do nothing when the activity is null.
 * runOnUiThread runs the action at once when called on the UI thread and queues it otherwise.
 */
package uni3203b04.dcloud.io.basis.utils.http;

import android.app.Activity;

import uni3203b04.dcloud.io.basis.utils.ToastUtils;

/**
 * 在 Activity 的主线程里更新界面
 */
public class ThreadUtils {

    public static void setMethod(final Activity activity, final ThreadUtil util) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                util.run(activity);
            }
        });
    }

    public static void setToast(final Activity activity, final String msg) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(activity, msg);
            }
        });
    }

    public interface ThreadUtil {
        void run(Activity activity);
    }
}
