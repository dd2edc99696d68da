/*
 * Shows the insurance entries for one registration as a vertical list, and opens a detail screen
 * for a tapped entry when the network is available. The ids travel in the fragment's arguments.
 * initView reads them, attaches an InsuranceListPresenter to this view and requests the list by
 * baoMingId. The list then reaches showInsuranceList, which builds the adapter and the click
 * handling.
 */
package com.prisanor.FeiNuoOwner.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.InsureInfoAdapter;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.bean.InsuranceListBean;
import com.prisanor.FeiNuoOwner.iView.InsuranceListIView;
import com.prisanor.FeiNuoOwner.presenter.InsuranceListPresenter;
import com.prisanor.FeiNuoOwner.presenter.my.GetCustomerProjectPresenter;
import com.prisanor.FeiNuoOwner.utils.Mutils;
import com.prisanor.FeiNuoOwner.view.activity.InsureInfoDetailActivity;
import com.prisanor.FeiNuoOwner.view.fragment.base.BaseFragment;

import java.util.List;

import uni3203b04.dcloud.io.basis.utils.ToastUtils;

@SuppressLint("ValidFragment")
public class InsureInfoFragment extends BaseFragment implements InsuranceListIView {

    /**
     * -1 means no id was given; the ids arrive through the constructor, which keeps them in the
     * arguments so that a fragment the system re-creates gets them back.
     */
    private int baoMingId = -1;
    private int customerId = -1;//客户的id
    private InsuranceListPresenter insuranceListPresenter;
    private RecyclerView recyclerView;
    private InsureInfoAdapter insureInfoAdapter;
    private GetCustomerProjectPresenter customerProjectPresenter;
    private NestedScrollView rlNoWifi;

    /**
     * The system uses this no-argument constructor when it re-creates the fragment; the ids then
     * come back from the saved arguments.
     */
    public InsureInfoFragment() {
    }

    @SuppressLint("ValidFragment")
    public InsureInfoFragment(int baoMingId, int customerId) {
        // The ids go into a Bundle rather than straight into the fields, so they outlive
        // re-creation.
        Bundle args = new Bundle();
        args.putInt("baoMingId", baoMingId);
        args.putInt("customerId", customerId);
        setArguments(args);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_insurancel_info;
    }

    @Override
    protected void initView(final View mRootView) {
        // The fragment's arguments must have been set, as the two-argument constructor does; a
        // missing key falls back to -1.
        baoMingId = getArguments().getInt("baoMingId", -1);
        customerId = getArguments().getInt("customerId", -1);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);
        rlNoWifi = (NestedScrollView) mRootView.findViewById(R.id.rlNoWifi);
        insuranceListPresenter = new InsuranceListPresenter();
        // The view is attached before the request so the presenter has somewhere to deliver the
        // list.
        insuranceListPresenter.attachView(this);
        insuranceListPresenter.getinsuranceList(baoMingId);
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

    }

    /**
     * 保险列表
     */
    @Override
    public void showInsuranceList(final List<InsuranceListBean.RetvalueBean> srchInsureList) {
        // Each delivery builds a new layout manager and adapter, replacing whatever list was shown
        // before.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        insureInfoAdapter = new InsureInfoAdapter(getActivity(), srchInsureList);
        recyclerView.setAdapter(insureInfoAdapter);
        // The listener captures srchInsureList, so position indexes that same list, and the detail
        // screen gets the entry's fthinsurance id under the extra "id".
        insureInfoAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // When offline, a toast asking the user to check network settings appears instead
                // of opening the detail screen.
                if (Mutils.isNetworkAvailable()) {
                    Intent intent = new Intent(getActivity(), InsureInfoDetailActivity.class);
                    intent.putExtra("id", srchInsureList.get(position).getFthinsurance().getId());
                    startActivity(intent);
                } else {
                    ToastUtils.showToast("请检查您的网络设置");
                }
            }
        });
    }
}
