package com.prisanor.FeiNuoOwner.utils.update;

import android.app.Activity;

import org.lzh.framework.updatepluginlib.base.CheckCallback;
import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;

import uni3203b04.dcloud.io.basis.utils.LoggerUtil;
import uni3203b04.dcloud.io.basis.utils.ToastUtils;

/**
 * 更新检查和下载的结果. succeed: a newer version was found, or its package is downloaded.
 * Failure: the check or download ended without an update to install (already newest, version
 * skipped, check failed, download failed). A failed download is also shown as a toast.
 */
public class ToastCallback implements CheckCallback, DownloadCallback {
    public static final int CODE_HAS_UPDATE = 1;
    public static final int CODE_DOWNLOAD_COMPLETE = 2;
    public static final int CODE_NO_UPDATE = -1;
    public static final int CODE_IGNORE = -2;
    public static final int CODE_CHECK_ERROR = -3;
    public static final int CODE_DOWNLOAD_ERROR = -4;

    private final Activity activity;
    private final ToastCallbackI toastCallbackI;

    public interface ToastCallbackI {
        void succeed(int code, String msg);

        void Failure(int code, String msg);
    }

    public ToastCallback(Activity activity, ToastCallbackI toastCallbackI) {
        this.activity = activity;
        this.toastCallbackI = toastCallbackI;
    }

    @Override
    public void onCheckStart() {
        LoggerUtil.i("开始检查更新");
    }

    @Override
    public void hasUpdate(Update update) {
        toastCallbackI.succeed(CODE_HAS_UPDATE, "发现新版本" + update.getVersionName());
    }

    @Override
    public void noUpdate() {
        toastCallbackI.Failure(CODE_NO_UPDATE, "已是最新版本");
    }

    @Override
    public void onCheckError(Throwable t) {
        LoggerUtil.e("检查更新失败：" + t);
        toastCallbackI.Failure(CODE_CHECK_ERROR, "检查更新失败");
    }

    /** The user put the update off; the dialog's own listener reports which button it was. */
    @Override
    public void onUserCancel() {
        LoggerUtil.i("取消更新");
    }

    @Override
    public void onCheckIgnore(Update update) {
        toastCallbackI.Failure(CODE_IGNORE, "已忽略此版本");
    }

    @Override
    public void onDownloadStart() {
        LoggerUtil.i("开始下载更新包");
    }

    @Override
    public void onDownloadComplete(File file) {
        toastCallbackI.succeed(CODE_DOWNLOAD_COMPLETE, file.getAbsolutePath());
    }

    @Override
    public void onDownloadProgress(long current, long total) {
    }

    @Override
    public void onDownloadError(Throwable t) {
        LoggerUtil.e("更新包下载失败：" + t);
        if (activity != null && !activity.isFinishing()) {
            ToastUtils.show(activity, "更新包下载失败");
        }
        toastCallbackI.Failure(CODE_DOWNLOAD_ERROR, "更新包下载失败");
    }
}
