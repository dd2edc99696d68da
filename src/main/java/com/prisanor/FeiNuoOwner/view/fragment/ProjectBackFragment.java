/*
 * Shows a list of house information for one record, fetched through HouseInfoPresenter for the
 * keyId argument. A TripInfoEvent received on the main thread switches to the event's id and
 * fetches again. Each result replaces the RecyclerView's adapter.
 */
package com.prisanor.FeiNuoOwner.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.HouseInfoAdapter;
import com.prisanor.FeiNuoOwner.bean.HouseInfoBean;
import com.prisanor.FeiNuoOwner.iView.HouseInfoIView;
import com.prisanor.FeiNuoOwner.presenter.HouseInfoPresenter;
import com.prisanor.FeiNuoOwner.view.event.TripInfoEvent;
import com.prisanor.FeiNuoOwner.view.fragment.base.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class ProjectBackFragment extends BaseFragment implements HouseInfoIView {
    private RecyclerView recyclerView; // 结果列表
    private HouseInfoAdapter houseInfoAdapter;
    private HouseInfoPresenter presenter;
    private int keyId;
    private int customerId;

    @Override
    protected void initView(View view) {
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        keyId = getArguments().getInt("keyId");
        customerId = getArguments().getInt("customerId");
        presenter = new HouseInfoPresenter();
        presenter.attachView(this);
        presenter.getDetail(keyId);
    }

    /**
     * Each event replaces keyId with the event's id, so later fetches use the new record; the null
     * check skips the fetch if initView has not yet created the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void project(TripInfoEvent event) {
        keyId = event.getBaomingId();
        if (presenter != null) {
            presenter.getDetail(keyId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery once the view is gone, so project no longer triggers fetches for a
        // list that is off screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_project_back;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

    }

    @Override
    public void stopRefresh() {

    }


    @Override
    public void showHouseInfo(List<HouseInfoBean.RetvalueBean> houseInfoAdapterBeanList) {
        // Builds a new layout manager and adapter on each result, so the old list is fully
        // replaced rather than merged.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        houseInfoAdapter = new HouseInfoAdapter(getActivity(), houseInfoAdapterBeanList);
        recyclerView.setAdapter(houseInfoAdapter);
    }


}
