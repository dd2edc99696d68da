/*
 * Shows an order list from OrderListPresenter in a vertical RecyclerView and opens
 * OrderDetailActivity with the tapped order's id and price. The first request goes out in
 * initView, pull-to-refresh repeats it, and load-more calls getOrderListMore. The presenter
 * answers through showOrderList, stopRefresh and notifyAdapter.
 */
package com.prisanor.FeiNuoOwner.view.fragment.my.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.adapter.my.order.SuccessfulPaymentAdapter;
import com.prisanor.FeiNuoOwner.bean.my.OrderBean;
import com.prisanor.FeiNuoOwner.iView.my.OrderListIView;
import com.prisanor.FeiNuoOwner.presenter.my.OrderListPresenter;
import com.prisanor.FeiNuoOwner.view.activity.my.order.OrderDetailActivity;
import com.prisanor.FeiNuoOwner.view.fragment.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SuccessfulPaymentFragment extends BaseFragment implements OrderListIView {
    private SmartRefreshLayout refresh;
    private RecyclerView recyclerView;
    private OrderListPresenter orderListPresenter;
    private SuccessfulPaymentAdapter adapter;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_successful_payment;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View view) {
        refresh = (SmartRefreshLayout) view.findViewById(R.id.rl_refresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        orderListPresenter = new OrderListPresenter();
        orderListPresenter.attachView(this);
        // The first load starts before the listeners exist. A refresh repeats the same arguments
        // except that its flag is true.
        orderListPresenter.getOrderList(1, false, 1, 10);
        initRefreshLoad();
    }

    /**
     * Each call builds a new adapter and layout manager, and the click listener captures retvalue
     * so that position indexes that same list. Unlike ContributionFragment, this fragment shows no
     * empty-state view.
     */
    private void setAdapter(final OrderBean.RetvalueBean retvalue) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SuccessfulPaymentAdapter(getActivity(), retvalue);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Sends the order's id and price as orderId and unitPrice, the same extras
                // ContributionFragment sends when a row's details are opened.
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("orderId", retvalue.getList().get(position).getId());
                intent.putExtra("unitPrice", retvalue.getList().get(position).getPrice());
                startActivity(intent);
            }
        });
    }

    private void initRefreshLoad() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                orderListPresenter.getOrderList(1, true, 1, 10);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more passes only the first argument used by getOrderList and no page number
                // from this fragment.
                orderListPresenter.getOrderListMore(1);
            }
        });
    }

    @Override
    public void showOrderList(OrderBean.RetvalueBean retvalueBean) {
        setAdapter(retvalueBean);
    }

    @Override
    public void searchOrderList(OrderBean.RetvalueBean retvalueBean, int pageMode) {

    }

    @Override
    public void stopRefresh() {
        // This single callback ends both the pull-to-refresh and the load-more indicators.
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void notifyAdapter() {
        // Redraws the adapter built by the latest showOrderList instead of replacing it.
        adapter.notifyDataSetChanged();
    }
}
