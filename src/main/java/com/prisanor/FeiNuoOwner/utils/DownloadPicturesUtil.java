/*
 * Downloads one file with OkHttp on a background thread and streams it to disk. It reports start,
 * percent progress and finish through DownloadI, and each report is posted to the main looper.
 * savePath must be set before download is called.
 */
package com.prisanor.FeiNuoOwner.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import uni3203b04.dcloud.io.basis.utils.LoggerUtil;

/**
 * 图片下载. Saves a URL's body as savePath/fileName; the callbacks arrive on the main thread.
 * A failed download leaves no file behind and is only logged.
 */
public class DownloadPicturesUtil {
    /**
     * Static, so every instance shares one client and its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * OkHttp calls back on its own thread. Posting through this main-looper handler lets DownloadI
     * update views, and reports keep their order because they share one queue.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String savePath;

    public interface DownloadI {
        void startDownload(long total);

        /** progress in percent, 0-100 */
        void scheduleMonitoring(double progress);

        void finishDownload();
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /**
     * Splits a URL at its last "/": [0] is the part before it, [1] the file name (query left out).
     */
    public static String[] splitFileName(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int slash = path.lastIndexOf('/');
        return new String[]{path.substring(0, slash + 1), path.substring(slash + 1)};
    }

    public void download(String url, String fileName, final DownloadI downloadI) {
        // new File(String) throws NullPointerException when setSavePath was never called.
        File dir = new File(savePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final File file = new File(dir, fileName);
        // enqueue returns at once, and the response is handled later off the main thread.
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoggerUtil.e("图片下载失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // The unread body is closed here, because the try-with-resources below is
                    // never reached on this path.
                    response.close();
                    LoggerUtil.e("图片下载失败：" + response.code());
                    return;
                }
                // contentLength is -1 when the server sends no length. startDownload then gets -1,
                // and the check below sends no progress at all.
                final long total = response.body().contentLength();
                post(new Runnable() {
                    @Override
                    public void run() {
                        downloadI.startDownload(total);
                    }
                });
                // Closing the body's stream also releases the response. The output file is
                // created, or overwritten, as soon as it is opened.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        if (total > 0) {
                            // Example: 4096 bytes done of 8192 gives 50.0. One runnable is posted
                            // per buffer read, so a large file queues many progress reports.
                            final double progress = done * 100.0 / total;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    downloadI.scheduleMonitoring(progress);
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    // startDownload may already have been posted, so the listener can see a start
                    // with no finish. The partial file is removed.
                    file.delete();
                    LoggerUtil.e("图片下载失败：" + e.getMessage());
                    return;
                }
                // Posted only after both streams have closed, so the file on disk is complete when
                // finishDownload runs.
                post(new Runnable() {
                    @Override
                    public void run() {
                        downloadI.finishDownload();
                    }
                });
            }
        });
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }
}
