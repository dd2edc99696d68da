/*
 * Shows the home screen: a banner carousel filled from slideshow data, a two-tab pager whose
 * selected page reloads on pull-to-refresh, and a message icon with a red-dot indicator. initView
 * binds the views, creates the presenter and requests slides, builds the tabs and registers on
 * EventBus. The slideshow callback fills and starts the banner and ends the refresh animation. The
 * red dot is shared through the SpUtil boolean "redState": an AppStateEvent with status 1 sets it,
 * tapping the message icon clears it, and initView reads it.
 */
package com.prisanor.FeiNuoOwner.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.home.ViewPagerAdapter;
import com.prisanor.FeiNuoOwner.request.contract.HomeActivityContract;
import com.prisanor.FeiNuoOwner.request.entity.Selectprojectpage;
import com.prisanor.FeiNuoOwner.request.entity.Selectslideshow;
import com.prisanor.FeiNuoOwner.request.entity.ShareProject;
import com.prisanor.FeiNuoOwner.request.presenter.HomeActivityPresenter;
import com.prisanor.FeiNuoOwner.utils.BadgeUtil;
import com.prisanor.FeiNuoOwner.utils.GlideImageLoader;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.view.activity.message.MessageActivity;
import com.prisanor.FeiNuoOwner.view.event.AppStateEvent;
import com.prisanor.FeiNuoOwner.view.fragment.base.BaseFragment;
import com.prisanor.FeiNuoOwner.widget.MyTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.zhq.utils.app.FastClickUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uni3203b04.dcloud.io.basis.utils.SpUtil;

public class HomeFragment extends BaseFragment implements HomeActivityContract.View {


    private ImageView message,redIcon;
    private LinearLayout mRle;
    private List<String> images;
    private Banner mBanner;
    ImageView mIv;
    TextView mTv;
    private ViewPagerAdapter vpAdapter;
    /**
     * The titles are added in this order, so tab position 0 is the first page and 1 the second,
     * matching the cases in onRefresh.
     */
    String[] tabs = new String[]{"品鉴会", "自由行"};
    private TabLayout mToolbarTab;
    public ViewPager mMainVpContainer;
    private HomeActivityPresenter homeActivityPresenter;
    private SmartRefreshLayout rlRefresh;
    /**
     * Index of the selected tab, 0 until the tab-selection callback in setTab changes it, and read
     * on each pull-to-refresh.
     */
    private int tabposition = 0;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View mRootView) {
        this.mRootView = mRootView;
        rlRefresh = (SmartRefreshLayout) mRootView.findViewById(R.id.rlRefresh);
        // The listener is set before setTab creates vpAdapter, so the null check covers a refresh
        // that runs before the adapter exists; the spinner is stopped later by finishRefresh in
        // selectslideshow.
        rlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getdata();
                if (vpAdapter !=null){
                    // Only the selected tab's page reloads; a position other than 0 or 1 reloads
                    // no page.
                    switch (tabposition){
                        case 0:
                            vpAdapter.getTastingFrament().refresh();
                            break;
                        case 1:
                            vpAdapter.getFreeTravelFrament().refresh();
                            break;
                    }
                }
            }
        });
        // Views must be bound here because redIcon is used just below.
        assignViews(mRootView);
        getdata();
        setTab();
        homeActivityPresenter.selectslideshow();
        // Registration here pairs with the unregister in onDestroy, and binding receives events
        // only after this call.
        EventBus.getDefault().register(this);
        //红点状态
        if (SpUtil.getInstance(getActivity()).getBoolean("redState", false)) {
            redIcon.setVisibility(View.VISIBLE);

        } else {
            redIcon.setVisibility(View.GONE);

        }
    }

    private void getdata() {
        homeActivityPresenter = new HomeActivityPresenter(getActivity(), this);
        homeActivityPresenter.selectslideshow();
    }

    public void setTab() {
        mToolbarTab = (TabLayout) mRootView.findViewById(R.id.toolbar_tab);
        mMainVpContainer =  (ViewPager) mRootView.findViewById(R.id.main_vp_container);
        // Clearing first means a repeated setTab call still leaves exactly the two tabs added
        // below.
        mToolbarTab.removeAllTabs();
        MyTabLayout.addView(getActivity(), mToolbarTab, tabs[0]);
        MyTabLayout.addView(getActivity(), mToolbarTab, tabs[1]);
        //初始化viewpagerd的adapter
        vpAdapter =  new ViewPagerAdapter(getChildFragmentManager(), getActivity(), tabs);
        mMainVpContainer.setAdapter(vpAdapter);
        // This keeps the tab indicator following swipes, while the MyTabLayout call below reports
        // taps and feeds tabposition.
        mMainVpContainer.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mToolbarTab));
        MyTabLayout.setTabSelectedsStyle(getActivity(), mToolbarTab, mMainVpContainer, new MyTabLayout.ITabLayout() {
            @Override
            public void getPosition(int position) {
                tabposition = position;
            }
        });
    }

    /**
     * 绑定控件
     *
     * @param view
     */
    private void assignViews(View view) {
        message = (ImageView) view.findViewById(R.id.message);
        redIcon = (ImageView) view.findViewById(R.id.redIcon);
        mIv = (ImageView) view.findViewById(R.id.iv);
        mTv = (TextView) view.findViewById(R.id.tv);
        mBanner = (Banner) view.findViewById(R.id.banner);
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        //设置是否自动轮播（不设置则默认自动）
        mBanner.isAutoPlay(true);
        //设置样式，里面有很多种样式可以自己都看看效果
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        // Two guards against repeated taps, NoDoubleClickListener and FastClickUtils, must both
        // pass before the dot is cleared and the messages screen opens.
        message.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!FastClickUtils.isFastClick()) {
                    redIcon.setVisibility(View.GONE);
                    // Clearing the stored flag as well as the view keeps initView from showing the
                    // dot again next time.
                    SpUtil.getInstance(getActivity()).putBoolean("redState", false);
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                }
            }
        });
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void concealDialog() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home;
    }


    @Override
    public void selectslideshow(List<Selectslideshow> selectslideshow) {
        // Views are bound again from mRootView before mBanner is used.
        assignViews(mRootView);
        // A null list leaves the banner as it was, while an empty list gives it an empty image
        // list.
        if (selectslideshow != null) {
            images = new ArrayList<>();
            for (int i = 0; i < selectslideshow.size(); i++) {
                images.add(selectslideshow.get(i).getImg());
            }
            mBanner.setImages(images);
            //banner设置方法全部调用完毕时最后调用
            mBanner.start();
        }
        // This runs even when the list is null, so the pull-to-refresh spinner always stops.
        rlRefresh.finishRefresh();
    }

    @Override
    public void selectprojectpage(List<Selectprojectpage> list) {

    }

    @Override
    public void get_project_img_list(List<ShareProject> data) {

    }

    /**
     * 订阅：有红点显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void binding(AppStateEvent appStateEvent) {
        // Status 1 shows the dot and stores true; any other status only hides the dot and leaves
        // the stored flag unchanged. The badge count is set from getRead_num in both cases.
        if (appStateEvent.getStatus() == 1) {
            SpUtil.getInstance(getActivity()).putBoolean("redState", true);
            redIcon.setVisibility(View.VISIBLE);

        } else {
            redIcon.setVisibility(View.GONE);
        }
        //设置桌面图标上的消息数量。
        BadgeUtil.showBubble(getActivity(), appStateEvent.getRead_num());
    }

    /**
     * 反注册订阅
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check skips unregistering when this fragment is not registered, for example when
        // initView never ran.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
