/*
 * Plays a list of videos in a swipeable pager, starting at the tapped index, and shows the current
 * video's title. getIntentData must run before assignViews, because the pages and titles are built
 * from uris and picTotalAddress. assignViews makes one VideoPlayFrament per route, sets up the
 * pager, and updates the title on each page change. Turning the device to portrait leaves full
 * screen and shows the title bar; turning it to landscape hides the bar and sets full screen.
 */
package com.prisanor.FeiNuoOwner.view.activity.video;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.video.BusinessPagerAdapter;
import com.prisanor.FeiNuoOwner.request.entity.Selectvideo;
import com.prisanor.FeiNuoOwner.view.HomeBaseActivity;
import com.prisanor.FeiNuoOwner.view.fragment.video.VideoPlayFrament;
import com.prisanor.FeiNuoOwner.widget.XCRoundRectImageView;
import com.zhq.utils.view.WindowUtil;

import java.util.ArrayList;

public class WatchTheVideoActivity extends HomeBaseActivity implements View.OnClickListener{

    private ImageView mIvClose;
    private ViewPager mViewPager;

    /**
     * One route per video. It stays empty when the list extra is missing or empty, and then no
     * pages are created.
     */
    private String[] uris = {};

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Index of the tapped video, or -1 when the extra is absent.
     */
    private int picSubscript;
    private ArrayList<Selectvideo.ListBean> picTotalAddress;
    private LinearLayout mLlTitle;
    private TextView mTvName;
    private TextView mTvContent;
    private XCRoundRectImageView mLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//清除全屏
        setContentView(R.layout.activity_watch_the_video_gp);
        WindowUtil.fullScreen(this);
        getIntentData();
        assignViews();
    }

    private void getIntentData() {
        picTotalAddress = (ArrayList<Selectvideo.ListBean>) getIntent().getSerializableExtra("watchthevideoactivity_videos");
        picSubscript = getIntent().getIntExtra("video_subscript",-1);
        // Example: a list of 3 items gives uris of length 3, with uris[i] taken from item i, so
        // pager positions index picTotalAddress directly.
        if (picTotalAddress != null && picTotalAddress.size() > 0){
            uris = new String[picTotalAddress.size()];
            for (int u=0;u<picTotalAddress.size();u++){
                uris[u] = picTotalAddress.get(u).getRoute();
            }
        }
    }

    private void assignViews() {
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mLlTitle = (LinearLayout) findViewById(R.id.ll_title);
        // The title is taken from the start index only when one was passed.
        if (picSubscript != -1){
            mViewPager.setCurrentItem(picSubscript);
            mTvContent.setText(picTotalAddress.get(picSubscript).getTitle());
        }

        // Set up the ViewPager with the sections adapter.
        for (int i = 0; i < uris.length; i++) {
            // Page i pairs route i with item i's cover image, and both come from the same list.
            mFragments.add(new VideoPlayFrament(uris[i],picTotalAddress.get(i).getImg()));
        }
        BusinessPagerAdapter pagerAdapter = new BusinessPagerAdapter(getSupportFragmentManager(), uris, mFragments);
        mViewPager.setOffscreenPageLimit(0);//设置预加载个数
        mViewPager.setAdapter(pagerAdapter);
        // Selecting the page after setAdapter means the pager has pages to move to, so the tapped
        // video opens first.
        if (picSubscript != -1){
            mViewPager.setCurrentItem(picSubscript);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position indexes picTotalAddress, because the pages were built in list order.
                mTvContent.setText(picTotalAddress.get(position).getTitle());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            //移除全屏方法
            WindowUtil.cancelFullScreen(this);//清除全屏
            // Leaves layout under the status bar while full screen is cancelled.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//布局延伸到状态栏下
            mLlTitle.setVisibility(View.VISIBLE);
        } else if (newConfig.orientation == getResources().getConfiguration().ORIENTATION_LANDSCAPE) {
            // 横屏
            //设置全屏方法
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Hiding the title bar in landscape gives the video the whole screen.
            mLlTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is wired to this listener.
        if (v.getId() == R.id.iv_close){
            finish();
        }
    }
}
