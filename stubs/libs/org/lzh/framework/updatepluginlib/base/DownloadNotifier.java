// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): shows a download's progress (dialog or notification).
package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;

import org.lzh.framework.updatepluginlib.model.Update;

public abstract class DownloadNotifier {
    /** Called on the main thread as the download starts; the returned callback gets the same events as the builder's DownloadCallback (null: none). */
    public abstract DownloadCallback create(Update update, Activity activity);
}
