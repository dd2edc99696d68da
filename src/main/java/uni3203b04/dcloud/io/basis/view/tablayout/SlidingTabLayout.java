/*
 * A horizontally scrolling row of text tabs tied to a ViewPager. setViewPager rebuilds one
 * TextView per title, each switching the pager to its own index when tapped, and registers
 * mPageListener. updateTabSelection applies the selection both for the pager's current item during
 * setup and on every later page change: it recolours all tabs and scrolls the chosen tab toward
 * the centre.
 */
package uni3203b04.dcloud.io.basis.view.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可横向滑动的标签栏，与 ViewPager 联动：点标签切页，切页时高亮对应标签并滚到可见处
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private static final int COLOR_SELECT = Color.parseColor("#E53935");
    private static final int COLOR_UNSELECT = Color.parseColor("#6D6D6D");
    private final LinearLayout mTabsContainer;
    private ViewPager mViewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the tab row to the full width when the tabs together are narrower
        // than the view.
        setFillViewport(true);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        mViewPager = vp;
        mTabsContainer.removeAllViews();
        // 15dp of side padding converted to pixels, which is 45 px at density 3.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // The listener is removed before being added, so calling setViewPager again with the same
        // pager does not register it twice.
        vp.removeOnPageChangeListener(mPageListener);
        vp.addOnPageChangeListener(mPageListener);
        updateTabSelection(vp.getCurrentItem());
    }

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateTabSelection(position);
        }
    };

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? COLOR_SELECT : COLOR_UNSELECT);
        }
        // getChildAt returns null for a position with no tab, and in that case no scroll is
        // posted.
        final View selected = mTabsContainer.getChildAt(position);
        if (selected != null) {
            // The scroll is posted so it runs after layout; just after setViewPager the new tabs
            // have not been measured yet, so their positions are not final.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the selected tab. For example, a tab at left 600 and 100 px wide in
                    // a 400 px view scrolls to 600 - 150 = 450; values outside the scroll range
                    // are clamped by HorizontalScrollView.
                    smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
                }
            });
        }
    }
}
