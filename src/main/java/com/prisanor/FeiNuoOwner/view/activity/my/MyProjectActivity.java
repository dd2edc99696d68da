/*
 * Hosts two fragment pages, deals and negotiations, in a ViewPager linked to a TabLayout with
 * custom tab views. initTab sets up the adapter, gives each tab a view from the adapter and styles
 * the first tab as selected. After that, every selection change restyles the tabs: the selected
 * tab gets larger text and the select background, and an unselected tab gets smaller text, another
 * color and the unselect background.
 */
package com.prisanor.FeiNuoOwner.view.activity.my;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.my.TabAdapter;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;
import com.prisanor.FeiNuoOwner.view.fragment.my.DealFragment;
import com.prisanor.FeiNuoOwner.view.fragment.my.NegotiationFragment;

import java.util.ArrayList;
import java.util.List;

import uni3203b04.dcloud.io.basis.view.tablayout.listener.CustomTabEntity;

public class MyProjectActivity extends BaseActivity implements android.view.View.OnClickListener {
    private TabLayout tablayout;
    private View viewBack;
    private TextView actionbarTitle;
    /**
     * tabList and fragmentList run in parallel, so index i of each describes the same page.
     */
    private List<String> tabList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private DealFragment dealFragment;
    private NegotiationFragment negotiationFragment;
    private TabAdapter tabAdapter;
    private ViewPager mVp;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_project);
        viewBack = (View) findViewById(R.id.view_back_icon);
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        actionbarTitle.setText("我的项目");
        viewBack.setOnClickListener(this);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        mVp = (ViewPager) findViewById(R.id.vp);
        initTab();
    }

    private void initTab() {
        tabList.add("已成交");
        tabList.add("洽谈中");
        dealFragment = new DealFragment();
        negotiationFragment = new NegotiationFragment();
        fragmentList.add(dealFragment);
        fragmentList.add(negotiationFragment);
        tabAdapter = new TabAdapter(fragmentList, tabList, getSupportFragmentManager(), this);
        mVp.setAdapter(tabAdapter);
        mVp.setCurrentItem(0);
        // setupWithViewPager builds the tabs from the adapter, so the custom views are attached
        // after it in the loop below.
        tablayout.setupWithViewPager(mVp);
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(tabAdapter.getTabView(i));
            }
        }

        // Page 0 starts selected without firing the selection listener, so its selected style is
        // applied by hand here. There are two pages, so tab 0 exists.
        View customView = tablayout.getTabAt(0).getCustomView();
        if (customView != null && customView instanceof TextView) {
            TextView tvCustom = (TextView) customView;
            tvCustom.setTextSize(20);
            tvCustom.setTextColor(ContextCompat.getColor(this, R.color.tab_order_color));
            tvCustom.setTextAppearance(this, R.style.TabLayoutTextStyle);
            tvCustom.setBackground(getResources().getDrawable(R.drawable.shape_tab_layout_select));
        }

        // Swipes on the pager update the tab selection, which fires the listener below and
        // restyles the tabs.
        mVp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab scrolls the pager to that page with animation.
                mVp.setCurrentItem(tab.getPosition(), true);
                View customView = tab.getCustomView();
                if (customView != null && customView instanceof TextView) {
                    TextView tvCustom = (TextView) customView;
                    tvCustom.setTextSize(20);
                    tvCustom.setTextColor(ContextCompat.getColor(MyProjectActivity.this, R.color.tab_order_color));
                    tvCustom.setTextAppearance(MyProjectActivity.this, R.style.TabLayoutTextStyle);
                    tvCustom.setBackground(getResources().getDrawable(R.drawable.shape_tab_layout_select));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null && customView instanceof TextView) {
                    TextView tvCustom = (TextView) customView;
                    // Reverses the selected style: 16sp text, the color_6d color and the unselect
                    // background.
                    tvCustom.setTextSize(16);
                    tvCustom.setTextColor(ContextCompat.getColor(MyProjectActivity.this, R.color.color_6d));
                    tvCustom.setTextAppearance(MyProjectActivity.this, R.style.TabLayoutTextStyle);
                    tvCustom.setBackground(getResources().getDrawable(R.drawable.shape_tab_layout_unselect));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.view_back_icon:
                finish();
                break;
        }
    }
}
