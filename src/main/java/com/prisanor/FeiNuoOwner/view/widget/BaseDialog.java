/*
 * Dialog helper whose Builder collects a theme, a layout, a size in dp and an animation flag.
 * create builds a BaseDialog from those settings, and show builds and displays it in one step.
 * getView and setOnClickListener look views up in the dialog's content once it has been created.
 */
package com.prisanor.FeiNuoOwner.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * 通用弹窗. Built with Builder from a layout; width and height are given in dp.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return (T) findViewById(viewId);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        // An id not found in the content is skipped rather than causing a failure.
        View view = findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static class Builder {
        private final Context context;
        private final int themeResId;
        private int layoutResId;
        private int widthDp;
        private int heightDp;
        private boolean animation;

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setContentView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int widthDp, int heightDp) {
            this.widthDp = widthDp;
            this.heightDp = heightDp;
            return this;
        }

        public Builder addDefaultAnimation() {
            this.animation = true;
            return this;
        }

        public BaseDialog create() {
            BaseDialog dialog = new BaseDialog(context, themeResId);
            dialog.setContentView(layoutResId);
            Window window = dialog.getWindow();
            if (window != null) {
                float density = context.getResources().getDisplayMetrics().density;
                // The size is applied only when both dimensions are positive; otherwise the
                // theme's size stays. dp is converted to pixels and rounded to the nearest value,
                // so 45 dp at density 1.5 gives 67.5 plus 0.5, which is 68 px.
                if (widthDp > 0 && heightDp > 0) {
                    window.setLayout((int) (widthDp * density + 0.5f), (int) (heightDp * density + 0.5f));
                }
                if (animation) {
                    // Uses the platform's standard dialog window animation.
                    window.setWindowAnimations(android.R.style.Animation_Dialog);
                }
            }
            return dialog;
        }

        public BaseDialog show() {
            // Returns the shown dialog so the caller can look up its views or dismiss it later.
            BaseDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
