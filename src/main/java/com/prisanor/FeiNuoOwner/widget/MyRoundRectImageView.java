/*
 * Adds no behaviour of its own; its two constructors pass straight through, so it is used exactly
 * like XCRoundRectImageView.
 */
package com.prisanor.FeiNuoOwner.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角图片 (评论头像). The same view as XCRoundRectImageView.
 */
public class MyRoundRectImageView extends XCRoundRectImageView {

    public MyRoundRectImageView(Context context) {
        super(context);
    }

    public MyRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
