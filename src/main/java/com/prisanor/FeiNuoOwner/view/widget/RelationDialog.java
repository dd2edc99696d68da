/*
 * Builds and shows a list of eight fixed relations at the bottom of the screen, each in its own
 * row, followed by a grey cancel row. initView must be called before the dialog is shown, because
 * it creates the rows and sets the content view. Tapping a relation closes the dialog and then
 * passes that relation's text to the IModeSelection callback. Cancel only closes the dialog.
 */
package com.prisanor.FeiNuoOwner.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 选择与同行人的关系: a list of relations at the bottom of the screen and a cancel row.
 */
public class RelationDialog extends Dialog {
    private static final String[] RELATIONS = {"配偶", "父母", "子女", "兄弟姐妹", "亲戚", "朋友", "同事", "其他"};

    public interface IModeSelection {
        void getMode(String relation);
    }

    public RelationDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void initView(final IModeSelection modeSelection) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (final String relation : RELATIONS) {
            list.addView(row(relation, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed first, and only then is the tapped entry of RELATIONS
                    // handed to the caller.
                    dismiss();
                    modeSelection.getMode(relation);
                }
            }));
        }
        TextView cancel = row("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancel.setTextColor(0xFF999999);
        list.addView(cancel);
        setContentView(list);
        Window window = getWindow();
        // getWindow can return null, so bottom gravity and full-width layout are applied only when
        // a window exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView row(String text, View.OnClickListener listener) {
        // Each row is 48dp tall, converted to pixels by the display density; at density 3.0 that
        // is 144 px.
        float density = getContext().getResources().getDisplayMetrics().density;
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(0xFF333333);
        row.setGravity(Gravity.CENTER);
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        row.setOnClickListener(listener);
        return row;
    }
}
