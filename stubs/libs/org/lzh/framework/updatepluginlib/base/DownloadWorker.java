// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): downloads the APK; subclasses need a public no-arg constructor.
package org.lzh.framework.updatepluginlib.base;

import java.io.File;

public abstract class DownloadWorker {
    private ProgressListener listener;

    public interface ProgressListener {
        void onProgress(long current, long total);
    }

    public final void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    /** Runs on a background thread: writes url's body to target, reporting with sendProgress; throws on any failure. */
    public abstract void download(String url, File target) throws Exception;

    /** Reports bytes written so far and the total (-1 when unknown); may be called from the download thread. */
    protected final void sendProgress(long current, long total) {
        if (listener != null) {
            listener.onProgress(current, total);
        }
    }
}
