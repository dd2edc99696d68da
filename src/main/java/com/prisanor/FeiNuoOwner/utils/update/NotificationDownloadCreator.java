/*
 * Plugs a progress dialog into the update library. create shows the dialog and returns a
 * DownloadCallback that moves its bar from the library's byte counts and closes it on completion
 * or error. Subclasses change only whether Back may hide it, through cancelable().
 */
package com.prisanor.FeiNuoOwner.utils.update;

import android.app.Activity;
import android.app.ProgressDialog;

import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.base.DownloadNotifier;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;

/**
 * 下载进度弹窗: a progress dialog in percent that closes when the download ends. Back hides it
 * and the download goes on.
 */
public class NotificationDownloadCreator extends DownloadNotifier {

    /**
     * The hook subclasses override. It is read once, in create, when the dialog is built.
     */
    protected boolean cancelable() {
        return true;
    }

    @Override
    public DownloadCallback create(Update update, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setTitle("正在下载");
        dialog.setMessage("正在下载新版本v" + update.getVersionName() + "，请稍候...");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The maximum of 100 matches the percent computed in onDownloadProgress.
        dialog.setMax(100);
        dialog.setCancelable(cancelable());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return new DownloadCallback() {
            @Override
            public void onDownloadStart() {
            }

            @Override
            public void onDownloadComplete(File file) {
                close(dialog);
            }

            @Override
            public void onDownloadProgress(long current, long total) {
                if (total > 0) {
                    // Example: 512 of 2048 bytes gives 25. The product is taken in long, so large
                    // files don't overflow. An unknown total (0 or less) leaves the bar unchanged.
                    dialog.setProgress((int) (current * 100 / total));
                }
            }

            @Override
            public void onDownloadError(Throwable t) {
                close(dialog);
            }
        };
    }

    private static void close(ProgressDialog dialog) {
        // The dialog may already be gone, for example after Back on a cancelable dialog, so
        // dismiss is only called while it is showing.
        if (dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The activity's window is already gone.
                e.printStackTrace();
            }
        }
    }
}
