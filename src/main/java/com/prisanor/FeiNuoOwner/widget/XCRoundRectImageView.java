package com.prisanor.FeiNuoOwner.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角图片. The rounding is done by the library view this extends.
 */
public class XCRoundRectImageView extends com.zhq.view.XCRoundRectImageView {

    public XCRoundRectImageView(Context context) {
        super(context);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
