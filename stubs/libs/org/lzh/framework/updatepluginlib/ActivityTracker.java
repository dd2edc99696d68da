// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): finds the Application and keeps the Activity on top, for the update dialogs.
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Gets the Application reflectively from ActivityThread.currentApplication, registering itself
 * once per new Application to weakly remember the latest created or resumed Activity; top gives
 * null once that Activity finishes or is destroyed.
 */
final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static Application sApp;
    private static WeakReference<Activity> sTop = new WeakReference<>(null);

    /** The running Application (the update API takes no Context); tracking starts on first use. */
    static synchronized Application application() {
        Application app;
        try {
            app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (app != sApp) {
            sApp = app;
            sTop = new WeakReference<>(null);
            app.registerActivityLifecycleCallbacks(new ActivityTracker());
        }
        return app;
    }

    static synchronized Activity top() {
        Activity a = sTop.get();
        return a == null || a.isFinishing() ? null : a;
    }

    private static synchronized void setTop(Activity activity) {
        sTop = new WeakReference<>(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        setTop(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setTop(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (ActivityTracker.class) {
            if (sTop.get() == activity) {
                sTop = new WeakReference<>(null);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
