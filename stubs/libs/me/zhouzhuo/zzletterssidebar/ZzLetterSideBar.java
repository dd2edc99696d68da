// Stand-in for ZzLettersSideBar (me.zhouzhuo.zzletterssidebar): the A-Z# bar; touching a letter shows it and scrolls the list to its first row.
package me.zhouzhuo.zzletterssidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import me.zhouzhuo.zzletterssidebar.adapter.BaseSortListViewAdapter;
import me.zhouzhuo.zzletterssidebar.interf.OnLetterTouchListener;

/**
 * Draws A–Z and # in equal bands, the touched one red. A touch maps its y to a band, shows that
 * letter in the dialog, scrolls the list past its headers to the adapter's first row with that
 * initial, and tells the listener; lifting or cancelling clears the highlight and hides the
 * dialog.
 */
public class ZzLetterSideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;
    private BaseSortListViewAdapter<?, ?> adapter;
    private TextView dialog;
    private OnLetterTouchListener listener;
    private int touched = -1;

    public ZzLetterSideBar(Context context) {
        this(context, null);
    }

    public ZzLetterSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetterTouchListener(ListView listView, BaseSortListViewAdapter<?, ?> adapter, TextView dialog,
                                       OnLetterTouchListener listener) {
        this.listView = listView;
        this.adapter = adapter;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touched ? Color.RED : Color.GRAY);
            canvas.drawText(LETTERS[i], getWidth() / 2f, h * i + h / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touched = -1;
            if (dialog != null) dialog.setVisibility(View.GONE);
            if (listener != null) listener.onActionUp();
            invalidate();
            return true;
        }
        int index = getHeight() <= 0 ? -1 : (int) (event.getY() / getHeight() * LETTERS.length);
        if (index >= 0 && index < LETTERS.length && index != touched) {
            touched = index;
            String letter = LETTERS[index];
            if (dialog != null) {
                dialog.setText(letter);
                dialog.setVisibility(View.VISIBLE);
            }
            int position = adapter == null ? -1 : adapter.getPositionForSection(letter);
            if (position >= 0 && listView != null) listView.setSelection(position + listView.getHeaderViewsCount());
            if (listener != null) listener.onLetterTouch(letter, position);
            invalidate();
        }
        return true;
    }
}
