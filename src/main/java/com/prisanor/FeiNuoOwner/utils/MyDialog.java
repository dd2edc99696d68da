/*
 * Shows a modal confirm dialog and reports which button was pressed through the Recognition
 * callback.
 */
package com.prisanor.FeiNuoOwner.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 确认对话框.
 */
public class MyDialog {

    public interface Recognition {
        /** 1: the confirm button, 0: the cancel button. */
        void status(int status);
    }

    /**
     * texts: {message, confirm button text, cancel button text}.
     */
    public static void showSureDailog(Activity activity, String[] texts, final Recognition recognition) {
        // Skipped for a gone or finishing activity, since showing a dialog on its window fails.
        // recognition is then never called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // texts needs at least three entries, or reading texts[2] throws. setCancelable(false)
        // means only a button can close the dialog, so each shown dialog ends in one status call.
        new AlertDialog.Builder(activity)
                .setMessage(texts[0])
                .setPositiveButton(texts[1], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each handler dismisses the dialog before reporting, so the callback runs
                        // after the dialog has been asked to close.
                        dialog.dismiss();
                        recognition.status(1);
                    }
                })
                .setNegativeButton(texts[2], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        recognition.status(0);
                    }
                })
                .setCancelable(false)
                .show();
    }
}
