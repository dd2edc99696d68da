/*
 * Shows the user's orders in two swipeable tabs, pending payment first and booked second, and
 * opens the order search screen for whichever tab is showing. onCreate binds the views, and
 * initTabData then builds matching title and fragment lists, hands both to TabAdapter, links the
 * TabLayout to the ViewPager and gives each tab a custom view. A selection listener restyles the
 * tabs, so the selected one is larger with the select background and the others are smaller with
 * the unselect background. The search click checks the current page to choose the flag passed to
 * OrderSearchActivity.
 */
package com.prisanor.FeiNuoOwner.view.activity.my.order;

import android.content.Intent;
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
import com.prisanor.FeiNuoOwner.view.fragment.my.order.ContributionFragment;
import com.prisanor.FeiNuoOwner.view.fragment.my.order.SuccessfulPaymentFragment;

import java.util.ArrayList;
import java.util.List;

//我的订单
public class MyOrderActivity extends BaseActivity implements View.OnClickListener {


    private View view_back_icon;
    private TabLayout tablayout;
    private ViewPager vp_content;

    /**
     * Tab titles, index-aligned with fragmentList: position 0 is the pending-payment list and
     * position 1 the booked list.
     */
    private List<String> tabList = new ArrayList<>();
    private TabAdapter tabAdapter;

    private List<Fragment> fragmentList = new ArrayList<>();
    private ContributionFragment contributionFragment;         //待缴费的订单
    private SuccessfulPaymentFragment successfulPaymentFragment;  //预约成功订单

    private View viewSearch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        initViews();
        initTabData();
    }

    /**
     * Must run before initTabData, which uses tablayout and vp_content.
     */
    private void initViews() {
        view_back_icon=findViewById(R.id.view_back_icon);
        viewSearch=findViewById(R.id.viewSearch);
        view_back_icon.setOnClickListener(this);
        viewSearch.setOnClickListener(this);

        tablayout = (TabLayout) findViewById(R.id.tablayout);
        vp_content = (ViewPager) findViewById(R.id.vp_content);
    }

    //初始化tab数据
    private void initTabData() {
        tabList.add("待缴费的订单");
        tabList.add("预约成功订单");

        contributionFragment = new ContributionFragment();
        successfulPaymentFragment = new SuccessfulPaymentFragment();

        fragmentList.add(contributionFragment);
        fragmentList.add(successfulPaymentFragment);

        // The adapter is created after both lists are filled, so it gets two titles and two
        // fragments.
        tabAdapter = new TabAdapter(fragmentList, tabList, getSupportFragmentManager(), this);
        vp_content.setAdapter(tabAdapter);
        vp_content.setCurrentItem(0);//设置默认启动页面
        //tabLaout与ViewPager建立关联
        tablayout.setupWithViewPager(vp_content);

        //为每个tab加载布局文件
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            // Custom views are set only after setupWithViewPager, because that call rebuilds the
            // tabs from the adapter; getTabView(i) supplies the view for tab i.
            TabLayout.Tab tab = tablayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(tabAdapter.getTabView(i));
            }
        }

        //默认选中第一个tab的样式
        TabLayout.Tab tab = tablayout.getTabAt(0);
        // The first tab is styled by hand because the selection listener is added further down.
        // Tab 0 is already selected by then, so the listener is never told about that first
        // selection.
        View customView = tab.getCustomView();
        if (customView != null) {
            if (customView instanceof TextView) {
                TextView tabTextView = (TextView) customView;
                tabTextView.setTextSize(20);
                tabTextView.setTextColor(ContextCompat.getColor(this, R.color.tab_order_color));
                // setTextAppearance runs after the size and color, so any size or color defined in
                // TabLayoutTextStyle replaces the values just set.
                tabTextView.setTextAppearance(this, R.style.TabLayoutTextStyle);
                tabTextView.setBackground(getResources().getDrawable(R.drawable.shape_tab_layout_select));
            }
        }

        // Keeps the tab strip's selection in step when the user swipes between pages.
        vp_content.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab scrolls the pager to the same index with animation; for example,
                // tapping tab 1 shows the booked-orders fragment.
                vp_content.setCurrentItem(tab.getPosition(), true);
                View customView = tab.getCustomView();

                if (customView != null) {
                    if (customView instanceof TextView) {
                        TextView tabTextView = (TextView) customView;
                        tabTextView.setTextSize(20);
                        tabTextView.setTextColor(ContextCompat.getColor(MyOrderActivity.this, R.color.tab_order_color));
                        tabTextView.setTextAppearance(MyOrderActivity.this, R.style.TabLayoutTextStyle);
                        tabTextView.setBackground(getResources().getDrawable(R.drawable.shape_tab_layout_select));
                    }
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Undoes the selected styling: size 16, color_6d and the unselect background.
                View customView = tab.getCustomView();
                if (customView != null) {
                    if (customView instanceof TextView) {
                        TextView tabTextView = (TextView) customView;
                        tabTextView.setTextSize(16);
                        tabTextView.setTextColor(ContextCompat.getColor(MyOrderActivity.this, R.color.color_6d));
                        tabTextView.setTextAppearance(MyOrderActivity.this, R.style.TabLayoutTextStyle);
                        tabTextView.setBackground(getResources().getDrawable(R.drawable.shape_tab_layout_unselect));
                    }

                }
            }

            // Reselecting the current tab changes nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.view_back_icon:
                finish();
                break;
            case R.id.viewSearch:
                boolean flag = false;    // false代表预约成功,true代表待缴费

                // The adapter's fragment for the current page is compared by identity with the
                // pending-payment fragment created in initTabData. If they are the same object the
                // flag becomes true and the search screen gets 1; otherwise it gets 2.
                if(contributionFragment == tabAdapter.instantiateItem(vp_content,vp_content.getCurrentItem())){
                    flag = true;
                }
                // Both branches start OrderSearchActivity; only the int extra "flag" differs.
                if (flag){
                    Intent intent =new Intent(MyOrderActivity.this, OrderSearchActivity.class);
                    intent.putExtra("flag",1);
                    startActivity(intent);
                }else {
                    Intent intent =new Intent(MyOrderActivity.this, OrderSearchActivity.class);
                    intent.putExtra("flag",2);
                    startActivity(intent);
                }
                break;
        }
    }

}
