/*
 * Profile tab. initView binds the views, attaches a UserInfoPresenter and requests the user info
 * at once and again on each pull-to-refresh. The presenter answers through showResult, stopRefish
 * and showImg. Tapping the avatar opens the system content picker, and the URI it returns is sent
 * as text to updateImg; showImg then shows the message and the new avatar. Four rows open their
 * pages through open().
 */
package com.prisanor.FeiNuoOwner.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.LoginBean;
import com.prisanor.FeiNuoOwner.iView.my.UserInfoIView;
import com.prisanor.FeiNuoOwner.presenter.my.UserInfoPresenter;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.utils.ToastUtils;
import com.prisanor.FeiNuoOwner.view.activity.MyCustomerTeamActivity;
import com.prisanor.FeiNuoOwner.view.activity.SettingActivity;
import com.prisanor.FeiNuoOwner.view.activity.my.SuggestActivity;
import com.prisanor.FeiNuoOwner.view.activity.my.order.MyOrderActivity;
import com.prisanor.FeiNuoOwner.view.fragment.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 我的: the user's name, phone and avatar, and the entries to settings, orders, team and suggestions.
 */
public class MeFragment extends BaseFragment implements UserInfoIView {
    /**
     * The request code that onActivityResult matches to recognise the picker's result.
     */
    private static final int PICK_IMAGE = 1;
    private SmartRefreshLayout rlRefresh;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvPhone;
    private UserInfoPresenter userInfoPresenter;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View mRootView) {
        // BaseFragment.onCreateView has already set mRootView before calling initView. Setting it
        // again here keeps open() working, since it looks rows up in mRootView.
        this.mRootView = mRootView;
        rlRefresh = mRootView.findViewById(R.id.rlRefresh);
        ivHead = mRootView.findViewById(R.id.ivHead);
        tvName = mRootView.findViewById(R.id.tvName);
        tvPhone = mRootView.findViewById(R.id.tvPhone);
        userInfoPresenter = new UserInfoPresenter();
        // Attached before the first request so the presenter has a view to report to.
        userInfoPresenter.attachView(this);
        rlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh spinner keeps running until stopRefish calls finishRefresh.
                userInfoPresenter.getUserInfo();
            }
        });
        // The avatar is a picked image; its address is what the backend keeps.
        ivHead.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType("image/*");
                startActivityForResult(i, PICK_IMAGE);
            }
        });
        open(R.id.rlSetting, SettingActivity.class);
        open(R.id.rlOrder, MyOrderActivity.class);
        open(R.id.rlTeam, MyCustomerTeamActivity.class);
        open(R.id.rlSuggest, SuggestActivity.class);
        userInfoPresenter.getUserInfo();
    }

    /**
     * Binds a row in the root view so a tap starts the given activity. It depends on mRootView,
     * which initView sets before calling it.
     */
    private void open(int id, final Class<? extends Activity> target) {
        mRootView.findViewById(id).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), target));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a URI are ignored. Only the content URI, as a
        // string, is passed to the presenter.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            userInfoPresenter.updateImg(getActivity(), data.getData().toString());
        }
    }

    @Override
    public void showResult(LoginBean loginBean) {
        // Fills the name and phone, then loads the avatar through showHead.
        tvName.setText(loginBean.getName());
        tvPhone.setText(loginBean.getTel());
        showHead(loginBean.getImg());
    }

    @Override
    public void stopRefish() {
        // Ends the pull-to-refresh spinner started by the refresh listener.
        rlRefresh.finishRefresh();
    }

    @Override
    public void showImg(String msg, String img) {
        // Shows the presenter's message first, then the avatar from the returned image address.
        ToastUtils.show(getActivity(), msg);
        showHead(img);
    }

    private void showHead(String img) {
        // Crops the avatar to a circle. The logo shows while loading, and also when the load fails
        // or the address is null.
        Glide.with(this).load(img).apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.logo_icon).error(R.mipmap.logo_icon)).into(ivHead);
    }
}
