/*
 * Subclasses supply a layout id and two setup hooks. onCreateView stores the inflated layout in
 * mRootView before calling the hooks, so both can use it. Error and toast output is shown only
 * while the fragment has a context. Loading calls are forwarded to the host activity.
 */
package com.prisanor.FeiNuoOwner.view.fragment.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

import uni3203b04.dcloud.io.basis.utils.ToastUtils;

/**
 * Fragment基类：加载 getContentViewId() 的布局，先 initView 再 initAllMembersView。
 * 加载框交给所在的 Activity（它是 BaseIView 时）。不注册 EventBus。
 */
public abstract class BaseFragment extends Fragment implements BaseIView {
    protected View mRootView;

    public abstract int getContentViewId();

    protected abstract void initView(View view);

    protected abstract void initAllMembersView(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getContentViewId(), container, false);
        initView(mRootView);
        initAllMembersView(savedInstanceState);
        return mRootView;
    }

    @Override
    public void showErr() {
        // getString needs an attached fragment; when it is detached, the error is dropped without
        // any message.
        if (isAdded()) {
            showToast(getString(R.string.api_error_msg));
        }
    }

    @Override
    public void showLoading() {
        // instanceof is false for a null activity, so a detached fragment or a host that is not a
        // BaseIView ignores the call.
        if (getActivity() instanceof BaseIView) {
            ((BaseIView) getActivity()).showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() instanceof BaseIView) {
            ((BaseIView) getActivity()).hideLoading();
        }
    }

    @Override
    public void showToast(String msg) {
        // getContext is null once the fragment is detached, in which case the toast is skipped.
        if (getContext() != null) {
            ToastUtils.show(getContext(), msg);
        }
    }
}
