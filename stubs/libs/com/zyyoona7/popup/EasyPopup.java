// Stand-in for EasyPopup (com.zyyoona7.popup): a PopupWindow built from a layout and shown beside an anchor view.
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.PopupWindowCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class EasyPopup {
    private Context context;
    private View contentView;
    private boolean focusAndOutsideEnable = true;
    private PopupWindow popupWindow;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public static EasyPopup create(Context context) {
        EasyPopup pop = new EasyPopup();
        pop.context = context;
        return pop;
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        this.context = context;
        return setContentView(layoutId);
    }

    public EasyPopup setContentView(int layoutId) {
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        focusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup apply() {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(focusAndOutsideEnable);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    /**
     * yGravity: 0 centre, 1 above, 2 below, 3 align top, 4 align bottom of the anchor;
     * xGravity: 0 centre, 1 left of, 2 right of, 3 align left, 4 align right with the anchor; x, y: extra offsets.
     */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        if (popupWindow == null) apply();
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = contentView.getMeasuredWidth(), h = contentView.getMeasuredHeight();
        int aw = anchor.getWidth(), ah = anchor.getHeight();
        int dy;
        switch (yGravity) {
            case 0: dy = -(ah + h) / 2; break;
            case 1: dy = -(ah + h); break;
            case 3: dy = -ah; break;
            case 4: dy = -h; break;
            default: dy = 0; break;
        }
        int dx;
        switch (xGravity) {
            case 0: dx = (aw - w) / 2; break;
            case 1: dx = -w; break;
            case 2: dx = aw; break;
            case 4: dx = aw - w; break;
            default: dx = 0; break;
        }
        PopupWindowCompat.showAsDropDown(popupWindow, anchor, dx + x, dy + y, Gravity.NO_GRAVITY);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) popupWindow.dismiss();
    }
}
