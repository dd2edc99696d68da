/*
 * Static helpers for a TabLayout whose tabs hold a TextView inflated from item_tablayout_unselect.
 * addView appends a tab and styles it, selecting it only if it is the first tab.
 * setTabSelectedsStyle registers a listener that restyles tabs when the selection changes, moves
 * the ViewPager with a smooth scroll and reports the new position. Both rely on setStyle: 20sp
 * text in tab_order_color when selected, 16sp in color_6d otherwise.
 */
package com.prisanor.FeiNuoOwner.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;

/**
 * TabLayout的自定义标签: tabs carry a TextView (item_tablayout_unselect) that is styled as
 * selected or unselected, and selecting a tab turns the ViewPager to that page.
 */
public class MyTabLayout {

    public interface ITabLayout {
        void getPosition(int position);
    }

    /**
     * Adds a tab titled title; the first tab added starts selected.
     */
    public static void addView(Context context, TabLayout tabLayout, String title) {
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tablayout_unselect, null);
        textView.setText(title);
        TabLayout.Tab tab = tabLayout.newTab().setCustomView(textView);
        // The count is read before the tab is added, so only a tab added to an empty layout starts
        // selected and styled as selected.
        boolean first = tabLayout.getTabCount() == 0;
        tabLayout.addTab(tab, first);
        setStyle(context, tab, first);
    }

    public static void setTabSelectedsStyle(final Context context, TabLayout tabLayout, final ViewPager viewPager, final ITabLayout iTabLayout) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setStyle(context, tab, true);
                viewPager.setCurrentItem(tab.getPosition(), true);
                iTabLayout.getPosition(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setStyle(context, tab, false);
            }

            // Reselecting a tab does nothing: its style stays the same and the pager does not
            // move.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private static void setStyle(Context context, TabLayout.Tab tab, boolean selected) {
        View customView = tab.getCustomView();
        // A tab whose custom view is not a TextView is left unstyled.
        if (customView instanceof TextView) {
            TextView textView = (TextView) customView;
            textView.setTextSize(selected ? 20 : 16);
            textView.setTextColor(ContextCompat.getColor(context, selected ? R.color.tab_order_color : R.color.color_6d));
        }
    }
}
