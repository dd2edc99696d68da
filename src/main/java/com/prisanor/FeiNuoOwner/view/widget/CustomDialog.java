/*
 * Loading dialog whose view is built in code rather than from a layout. onCreate places a spinner
 * over a white text line inside a centred vertical panel. The panel has 20 dp padding and a
 * translucent black background with 8 dp rounded corners.
 */
package com.prisanor.FeiNuoOwner.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中弹窗: a spinner with "加载中..." on a dark rounded panel. Back closes it, a touch outside
 * does not.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dp values are multiplied by density and truncated; for example, 20 dp at density 1.5
        // gives 30 px.
        float density = getContext().getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // An alpha of 0xCC is about 80 percent opacity over black.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        panel.setBackground(background);
        panel.addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        text.setPadding(0, (int) (10 * density), 0, 0);
        panel.addView(text);
        setContentView(panel);
        // Only cancel on outside touch is turned off; the back key still cancels, as it does by
        // default for a Dialog.
        setCanceledOnTouchOutside(false);
    }
}
