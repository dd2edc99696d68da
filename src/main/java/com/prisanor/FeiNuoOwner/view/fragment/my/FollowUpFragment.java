/*
 * Shows one customer's follow-up records in a vertical list, loaded through FollowUpListPresenter
 * by customer id. initView attaches the fragment as the presenter's view and requests the list.
 * onResume requests it again, so coming back to this screen reloads it. Each result arrives in
 * getFollowUpList, which replaces the adapter.
 */
package com.prisanor.FeiNuoOwner.view.fragment.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.my.FollowUpAdapter;
import com.prisanor.FeiNuoOwner.bean.FollowUpListBean;
import com.prisanor.FeiNuoOwner.iView.my.FollowUpListIView;
import com.prisanor.FeiNuoOwner.presenter.my.FollowUpListPresenter;
import com.prisanor.FeiNuoOwner.view.fragment.base.BaseFragment;

import java.util.List;

@SuppressLint("ValidFragment")
public class FollowUpFragment extends BaseFragment implements FollowUpListIView {

    private RecyclerView recyclerView;
    private FollowUpAdapter adapter;
    private FollowUpListPresenter followUpListPresenter;
    /**
     * Set only by the constructor, and used for every list request.
     */
    private int customerId;
    private String customerName;

    @SuppressLint("ValidFragment")
    public FollowUpFragment(int customerId, String customerName) {
        this.customerId = customerId;
        this.customerName = customerName;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_follow_up;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        followUpListPresenter = new FollowUpListPresenter();
        followUpListPresenter.attachView(this);
        // The answer is delivered to getFollowUpList below.
        followUpListPresenter.getFollowUpList(customerId);
    }

    @Override
    public void getFollowUpList(List<FollowUpListBean.RetvalueBean> list) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A fresh adapter for each result means the list always shows the latest records in full.
        adapter = new FollowUpAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the presenter created in initView, so records added elsewhere appear when the
        // fragment resumes.
        followUpListPresenter.getFollowUpList(customerId);
    }

}
