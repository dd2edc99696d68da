/*
 * Draws the text itself, using the line breaks of the TextView's Layout, instead of leaving the
 * drawing to TextView. A line is drawn unchanged when it ends its paragraph (it is the last line
 * or ends with a newline) or has fewer than two characters. Every other line is drawn one
 * character at a time, with equal extra space added so the line fills the content width.
 */
package com.prisanor.FeiNuoOwner.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * 两端对齐的TextView: every wrapped line except the last line of a paragraph is stretched to
 * the full width by spreading the spare space between its characters.
 */
public class AlignTextView extends AppCompatTextView {

    public AlignTextView(Context context) {
        super(context);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // Before the first layout pass there are no line breaks to work from, so the normal
        // TextView drawing is used.
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // The paint gets the current state's colour here because TextView's own drawing, which
        // would set it, is skipped.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        CharSequence text = getText();
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        for (int i = 0; i < layout.getLineCount(); i++) {
            if (getCompoundPaddingTop() + layout.getLineTop(i) >= getHeight() - getCompoundPaddingBottom()) {
                break; // the rest is cut off by maxLines / the view's height
            }
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.subSequence(start, end).toString();
            float y = getCompoundPaddingTop() + layout.getLineBaseline(i);
            float x = getCompoundPaddingLeft();
            boolean paragraphEnd = i == layout.getLineCount() - 1 || line.endsWith("\n");
            String shown = line.replace("\n", "");
            if (paragraphEnd || shown.length() < 2) {
                canvas.drawText(shown, x, y, paint);
                continue;
            }
            // The spare width is shared among the gaps between characters. For example, a width of
            // 300 and a line measuring 270 with 7 characters gives 30 / 6 = 5 px added after each
            // character except the last.
            float gap = (width - paint.measureText(shown)) / (shown.length() - 1);
            for (int c = 0; c < shown.length(); c++) {
                String ch = String.valueOf(shown.charAt(c));
                canvas.drawText(ch, x, y, paint);
                x += paint.measureText(ch) + gap;
            }
        }
    }
}
