// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): progress and outcome of the APK download; every call comes on the main thread.
package org.lzh.framework.updatepluginlib.base;

import java.io.File;

public interface DownloadCallback {
    void onDownloadStart();

    void onDownloadComplete(File file);

    void onDownloadProgress(long current, long total);

    void onDownloadError(Throwable t);
}
