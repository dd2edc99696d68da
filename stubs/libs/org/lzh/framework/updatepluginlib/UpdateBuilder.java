// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): one update run: fetch and parse the version reply, compare with the installed version code, ask through the check notifier, download, install.
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.lzh.framework.updatepluginlib.base.CheckCallback;
import org.lzh.framework.updatepluginlib.base.CheckNotifier;
import org.lzh.framework.updatepluginlib.base.CheckWorker;
import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.base.DownloadNotifier;
import org.lzh.framework.updatepluginlib.base.DownloadWorker;
import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;

/**
 * Runs one update. check fetches the configured URL with a new CheckWorker instance and parses the
 * reply on a background thread. Back on the main thread it compares the Update's version code with
 * the installed one, and skips a version saved as ignored unless the update is forced. It then
 * either downloads at once or shows the CheckNotifier's dialog on the top Activity. startDownload
 * writes update_<versionCode>.apk to the external cache, or the internal cache when there is none,
 * using a new DownloadWorker instance. Fanout posts start, progress, completion and errors to both
 * the notifier's callback and the builder's. When auto-install is on, the file is opened through a
 * file Uri. userIgnore keeps the skipped version code in private preferences.
 */
public class UpdateBuilder {
    private static final String PREFS = "update_plugin";
    private static final String KEY_IGNORE = "ignore_version";

    private final Handler main = new Handler(Looper.getMainLooper());
    private Class<? extends CheckWorker> checkWorker;
    private Class<? extends DownloadWorker> downloadWorker;
    private CheckCallback checkCallback;
    private DownloadCallback downloadCallback;
    private UpdateStrategy updateStrategy;
    private CheckNotifier checkNotifier;
    private DownloadNotifier downloadNotifier;

    public static UpdateBuilder create() {
        ActivityTracker.application();
        return new UpdateBuilder();
    }

    public UpdateBuilder setCheckWorker(Class<? extends CheckWorker> checkWorker) {
        this.checkWorker = checkWorker;
        return this;
    }

    public UpdateBuilder setDownloadWorker(Class<? extends DownloadWorker> downloadWorker) {
        this.downloadWorker = downloadWorker;
        return this;
    }

    public UpdateBuilder setCheckCallback(CheckCallback checkCallback) {
        this.checkCallback = checkCallback;
        return this;
    }

    public UpdateBuilder setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
        return this;
    }

    public UpdateBuilder setUpdateStrategy(UpdateStrategy updateStrategy) {
        this.updateStrategy = updateStrategy;
        return this;
    }

    public UpdateBuilder setCheckNotifier(CheckNotifier checkNotifier) {
        this.checkNotifier = checkNotifier;
        return this;
    }

    public UpdateBuilder setDownloadNotifier(DownloadNotifier downloadNotifier) {
        this.downloadNotifier = downloadNotifier;
        return this;
    }

    /** Starts the check; call on the main thread. The fetch and parse run on a worker thread, every callback on the main thread. */
    public void check() {
        final UpdateConfig config = UpdateConfig.getConfig();
        checkCallback.onCheckStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String reply = checkWorker.newInstance().check(config.getUrl());
                    final Update update = config.getUpdateParser().parse(reply);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            onChecked(update);
                        }
                    });
                } catch (final Throwable t) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            checkCallback.onCheckError(t);
                        }
                    });
                }
            }
        }, "update-check").start();
    }

    private void onChecked(Update update) {
        Application app = ActivityTracker.application();
        int installed;
        try {
            installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            checkCallback.onCheckError(e);
            return;
        }
        if (update == null || update.getVersionCode() <= installed) {
            checkCallback.noUpdate();
            return;
        }
        if (!update.isForced() && prefs(app).getInt(KEY_IGNORE, -1) == update.getVersionCode()) {
            checkCallback.onCheckIgnore(update);
            return;
        }
        checkCallback.hasUpdate(update);
        if (!updateStrategy.isShowUpdateDialog(update)) {
            startDownload(update);
            return;
        }
        Activity activity = ActivityTracker.top();
        if (activity == null) {
            checkCallback.onCheckError(new IllegalStateException("no Activity to show the update dialog"));
            return;
        }
        checkNotifier.setBuilder(this);
        checkNotifier.setUpdate(update);
        Dialog dialog = checkNotifier.create(activity);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /** Reached through CheckNotifier.sendDownloadRequest (or directly when the strategy shows no dialog). */
    public void startDownload(final Update update) {
        final Application app = ActivityTracker.application();
        DownloadCallback ui = updateStrategy.isShowDownloadDialog() && downloadNotifier != null
                ? downloadNotifier.create(update, ActivityTracker.top()) : null;
        final DownloadCallback cb = new Fanout(ui, downloadCallback);
        File dir = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
        final File file = new File(dir, "update_" + update.getVersionCode() + ".apk");
        cb.onDownloadStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DownloadWorker worker = downloadWorker.newInstance();
                    worker.setProgressListener(new DownloadWorker.ProgressListener() {
                        @Override
                        public void onProgress(final long current, final long total) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    cb.onDownloadProgress(current, total);
                                }
                            });
                        }
                    });
                    worker.download(update.getUpdateUrl(), file);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onDownloadComplete(file);
                            if (updateStrategy.isAutoInstall()) {
                                install(app, file, cb);
                            }
                        }
                    });
                } catch (final Throwable t) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onDownloadError(t);
                        }
                    });
                }
            }
        }, "update-download").start();
    }

    /** Reached through CheckNotifier.sendUserCancel. */
    public void userCancel() {
        checkCallback.onUserCancel();
    }

    /** Reached through CheckNotifier.sendUserIgnore. */
    public void userIgnore(Update update) {
        prefs(ActivityTracker.application()).edit().putInt(KEY_IGNORE, update.getVersionCode()).apply();
        checkCallback.onCheckIgnore(update);
    }

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void install(Context context, File apk, DownloadCallback cb) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // A file:// Uri is refused from Android 7 on without a FileProvider; the failure goes to the callbacks.
            cb.onDownloadError(e);
        }
    }

    /** Hands each download event to the notifier's callback and the builder's callback. */
    private static class Fanout implements DownloadCallback {
        private final DownloadCallback a;
        private final DownloadCallback b;

        Fanout(DownloadCallback a, DownloadCallback b) {
            this.a = a;
            this.b = b;
        }

        @Override
        public void onDownloadStart() {
            if (a != null) a.onDownloadStart();
            if (b != null) b.onDownloadStart();
        }

        @Override
        public void onDownloadComplete(File file) {
            if (a != null) a.onDownloadComplete(file);
            if (b != null) b.onDownloadComplete(file);
        }

        @Override
        public void onDownloadProgress(long current, long total) {
            if (a != null) a.onDownloadProgress(current, total);
            if (b != null) b.onDownloadProgress(current, total);
        }

        @Override
        public void onDownloadError(Throwable t) {
            if (a != null) a.onDownloadError(t);
            if (b != null) b.onDownloadError(t);
        }
    }
}
