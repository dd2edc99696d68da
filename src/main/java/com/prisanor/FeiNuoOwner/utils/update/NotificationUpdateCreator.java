package com.prisanor.FeiNuoOwner.utils.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.base.CheckNotifier;

/**
 * 发现新版本弹窗. Shows the current and the new version and what changed. Button 0 (以后再说)
 * puts the update off, button 1 (立即更新) starts the download. A forced update has no
 * 以后再说 and can't be dismissed.
 */
public class NotificationUpdateCreator extends CheckNotifier {
    public static final int BUTTON_LATER = 0;
    public static final int BUTTON_UPDATE = 1;

    protected final String versionName;
    private final NotificationUpdateCreatorI listener;

    public interface NotificationUpdateCreatorI {
        /** which: BUTTON_LATER or BUTTON_UPDATE */
        void onClick(int which);

        /** The update found is not a forced one (used by the start screen, which only asks for forced updates). */
        void isNotMandatory();
    }

    public NotificationUpdateCreator(UpdateBuilder builder, String versionName, int versionCode, NotificationUpdateCreatorI listener) {
        // The library hands the builder and the update found to create(); the installed
        // version name is shown beside the new one.
        this.versionName = versionName;
        this.listener = listener;
    }

    /** true: only forced updates are asked for here; the others are handed on through isNotMandatory. */
    protected boolean onlyForced() {
        return false;
    }

    @Override
    public Dialog create(Activity activity) {
        if (onlyForced() && !update.isForced()) {
            listener.isNotMandatory();
            return null;
        }
        String content = update.getUpdateContent() == null ? "" : update.getUpdateContent();
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("当前版本：v" + versionName + "\n最新版本：v" + update.getVersionName()
                        + (update.isForced() ? "\n此版本为必须更新的版本" : "") + "\n\n" + content)
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClick(BUTTON_UPDATE);
                        sendDownloadRequest();
                    }
                });
        if (!update.isForced()) {
            dialog.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onClick(BUTTON_LATER);
                    sendUserCancel();
                }
            });
        }
        return dialog.create();
    }
}
