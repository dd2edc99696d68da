/*
 * Hosts the appointment booking pages in a ViewPager under a one-tab TabLayout. The tab label
 * depends on the "projectType" extra. The tab array goes to MakeAnAppointmentPagerAdapter, and the
 * pager and tab layout are linked in both directions. The screen joins makeAnAppointmentManager
 * for its lifetime.
 */
package com.prisanor.FeiNuoOwner.view.activity.MakeAnAppointment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.prisanor.FeiNuoOwner.MyApplication;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.home.makeAnAppointment.MakeAnAppointmentPagerAdapter;
import com.prisanor.FeiNuoOwner.view.HomeBaseActivity;
import com.prisanor.FeiNuoOwner.widget.MyTabLayout;

public class MakeAnAppointmentActivity extends HomeBaseActivity implements View.OnClickListener {
    private android.widget.ImageView mIvBack;
    private android.widget.TextView mTvTitle;
    private android.widget.TextView mTvRight;
    private android.widget.ImageView mIvRight;
    private android.support.design.widget.TabLayout mToolbarTab;
    private android.support.v4.view.ViewPager mMainVpContainer;
    MakeAnAppointmentPagerAdapter vpAdapter;
    public static final int Mars = 321;
    /**
     * Result code that SelectProjectActivity sets when it returns a chosen project.
     */
    public static final int MarsProject = 322;
    /**
     * Holds one label: "品鉴会" for projectType 1 and "自由行" for 2. Any other value, including a
     * missing extra read as -1, leaves it null when it reaches the adapter.
     */
    String[] tabs;
    /**
     * Index of the last selected tab, updated by the tab listener below.
     */
    private int tabposition=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_an_appointment);
        assignViews();
        // Added to makeAnAppointmentManager once the views are set up, and removed again in
        // onDestroy.
        MyApplication.getInstance().makeAnAppointmentManager.addActivity(this);
    }

    private void assignViews() {
        mIvBack =  findViewById(R.id.iv_back);
        mTvTitle =  findViewById(R.id.tv_title);
        mTvRight =  findViewById(R.id.tv_right);
        mIvRight =  findViewById(R.id.iv_right);
        mTvTitle.setText("预约考察");
        mIvBack.setOnClickListener(this);
        mToolbarTab =  findViewById(R.id.toolbar_tab);
        mMainVpContainer =  findViewById(R.id.main_vp_container);
        if (getIntent().getIntExtra("projectType",-1)==1){
            tabs = new String[]{"品鉴会"};
            MyTabLayout.addView(this, mToolbarTab, tabs[0]);
        } else if (getIntent().getIntExtra("projectType",-1)==2){
            tabs = new String[]{"自由行"};
            MyTabLayout.addView(this, mToolbarTab, tabs[0]);
        }
        //        设置初始化
        vpAdapter = new MakeAnAppointmentPagerAdapter(getSupportFragmentManager(), this,tabs);
        mMainVpContainer.setAdapter(vpAdapter);
        //将TabLayout和ViewPager关联起来。
        mMainVpContainer.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mToolbarTab));

        //设置监听
        MyTabLayout.setTabSelectedsStyle(this, mToolbarTab, mMainVpContainer, new MyTabLayout.ITabLayout() {
            @Override
            public void getPosition(int position) {
                tabposition=position;

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().makeAnAppointmentManager.removeActivity(this);
    }
}
