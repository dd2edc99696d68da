/*
 * Lists orders from OrderListPresenter in a RecyclerView and lets the user pay for, cancel or open
 * each one. The presenter answers through showOrderList, stopRefresh and notifyAdapter.
 * Pull-to-refresh, a RefreshEvent on EventBus, a successful cancel and every onResume each ask it
 * for the list again. Paying first stores the chosen order in MyApplication.placeAnOrder;
 * PayPresenter then either returns WeChat pay parameters to apporderpayment or confirms a
 * zero-price order through pay0_call_back. That stored order is later handed to
 * SuccessfulAppointmentActivity, either from pay0_call_back or from onResume once
 * MyApplication.WXPAYCODE holds "0".
 */
package com.prisanor.FeiNuoOwner.view.fragment.my.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.MyApplication;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.my.order.ContributionNewAdapter;
import com.prisanor.FeiNuoOwner.bean.my.OrderBean;
import com.prisanor.FeiNuoOwner.iView.my.OrderListIView;
import com.prisanor.FeiNuoOwner.iView.my.ShowResultIView;
import com.prisanor.FeiNuoOwner.presenter.my.CancelOrderPresenter;
import com.prisanor.FeiNuoOwner.presenter.my.OrderListPresenter;
import com.prisanor.FeiNuoOwner.request.contract.PayContract;
import com.prisanor.FeiNuoOwner.request.entity.Pay;
import com.prisanor.FeiNuoOwner.request.entity.PlaceAnOrder;
import com.prisanor.FeiNuoOwner.request.presenter.PayPresenter;
import com.prisanor.FeiNuoOwner.utils.Mutils;
import com.prisanor.FeiNuoOwner.view.activity.MakeAnAppointment.SuccessfulAppointmentActivity;
import com.prisanor.FeiNuoOwner.view.activity.my.order.OrderDetailActivity;
import com.prisanor.FeiNuoOwner.view.event.RefreshEvent;
import com.prisanor.FeiNuoOwner.view.fragment.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uni3203b04.dcloud.io.basis.utils.LoggerUtil;
import uni3203b04.dcloud.io.basis.utils.ToastUtils;

import java.util.Locale;

/**
 * Serves as the view for three presenters at once: the order list, order cancelling and payment.
 */
public class ContributionFragment extends BaseFragment implements OrderListIView, ShowResultIView, PayContract.View {
    private SmartRefreshLayout refresh;
    private RecyclerView recyclerView;
    private OrderListPresenter orderListPresenter;
    private CancelOrderPresenter cancelOrderPresenter;
    private ContributionNewAdapter contributionNewAdapter;
    private RelativeLayout rlNoData;
    private PayPresenter payPresenter;
    private PlaceAnOrder selectedPlaceAnOrder;
    private ImageView iv_empty;
    private TextView tv_empty_title;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_contribution;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View view) {
        // Registered here and unregistered in onDestroy, so refresh(RefreshEvent) can fire only
        // between those two points.
        EventBus.getDefault().register(this);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.rl_refresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        rlNoData = (RelativeLayout) view.findViewById(R.id.rlNoData);
        iv_empty = (ImageView) view.findViewById(R.id.iv_empty);
        tv_empty_title = (TextView) view.findViewById(R.id.tv_empty_title);
        orderListPresenter = new OrderListPresenter();
        // attachView(this) makes this fragment the OrderListIView or ShowResultIView that each
        // presenter reports its results to.
        orderListPresenter.attachView(this);
        cancelOrderPresenter = new CancelOrderPresenter();
        cancelOrderPresenter.attachView(this);
        payPresenter = new PayPresenter(getActivity(), this);
        // This call only wires the refresh listener and loads nothing; the first load comes from
        // onResume.
        initRefreshLoad();
    }

    /**
     * Builds a new layout manager and adapter on every call instead of updating the old adapter,
     * so each result replaces the previous list completely. A null result, a null list and an
     * empty list are all treated as having no data.
     */
    private void setAdapter(final OrderBean.RetvalueBean retvalue) {
        if (retvalue == null || retvalue.getList() == null || retvalue.getList().size() == 0) {
            rlNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // The empty state chooses its icon and text by connectivity: "no content" when a
            // network is available, "no network" when it is not.
            if (Mutils.isNetworkAvailable()) {
                // isAdded guards getResources, which throws IllegalStateException while the
                // fragment is not attached to an activity.
                if (isAdded()) {
                    iv_empty.setImageDrawable(getResources().getDrawable(R.mipmap.no_data_icon));
                    tv_empty_title.setText("暂无内容");
                }
            } else {
                if (isAdded()) {
                    iv_empty.setImageDrawable(getResources().getDrawable(R.mipmap.load_error_icon));
                    tv_empty_title.setText("暂无网络");
                }
            }
        } else {
            rlNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(OrientationHelper.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            contributionNewAdapter = new ContributionNewAdapter(getContext(), retvalue);
            recyclerView.setAdapter(contributionNewAdapter);
            // The listener captures this call's retvalue, so position indexes the same list the
            // adapter was built from.
            contributionNewAdapter.OnChildClickListener(new ContributionNewAdapter.OnChildClickListener() {
                @Override
                public void onChildClick(int id, int position) {
                    switch (id) {
                        case R.id.tvPayMoney://支付
                            if (Mutils.isNetworkAvailable()) {
                                // Any exception in this block, such as a bad index or a parse
                                // failure, is only printed, and no payment call is made.
                                try {
                                    OrderBean.RetvalueBean.ListBean listBean = retvalue.getList().get(position);
                                    PlaceAnOrder placeAnOrder = new PlaceAnOrder(listBean.getId(), listBean.getPrice());
                                    // Stored before either payment call, because both success
                                    // paths read MyApplication.placeAnOrder rather than this
                                    // local.
                                    MyApplication.placeAnOrder = placeAnOrder;
                                    // Rounds the price to two decimals to choose the payment
                                    // route. A price of 12.5 formats to "12.50" and goes to WeChat
                                    // payment, while 0.004 formats to "0.00", parses to 0.0 and
                                    // takes the zero-price path. Locale.ROOT keeps a dot as the
                                    // decimal separator so that Double.valueOf can parse the
                                    // string.
                                    double aDouble = Double.valueOf(String.format(Locale.ROOT, "%.2f", retvalue.getList().get(position).getPrice()));
                                    if (aDouble > 0) {
                                        payPresenter.apporderpayment(retvalue.getList().get(position).getId());
                                    } else {
                                        payPresenter.pay0_call_back(retvalue.getList().get(position).getId());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                ToastUtils.show("请检查您的网路设置");
                            }
                            break;
                        case R.id.tvCancelOrder: //取消订单
                            if (Mutils.isNetworkAvailable()) {
                                // A successful cancel comes back through shwoResult, which reloads
                                // the list.
                                cancelOrderPresenter.cancelOrder(retvalue.getList().get(position).getId());
                            } else {
                                ToastUtils.show("请检查您的网路设置");
                            }
                            break;
                        case R.id.rlOrderCode:
                            if (Mutils.isNetworkAvailable()) {
                                OrderBean.RetvalueBean.ListBean listBean = retvalue.getList().get(position);
                                // selectedPlaceAnOrder is set only here, when a row's details are
                                // opened. The success paths pass on the paid order instead.
                                selectedPlaceAnOrder = new PlaceAnOrder(listBean.getId(), listBean.getPrice());
                                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                                // The order's id and price travel as the orderId and unitPrice
                                // extras.
                                intent.putExtra("orderId", retvalue.getList().get(position).getId());
                                intent.putExtra("unitPrice", retvalue.getList().get(position).getPrice());
                                startActivity(intent);
                            } else {
                                ToastUtils.show("请检查您的网路设置");
                            }
                            break;
                    }
                }
            });

        }
    }

    private void initRefreshLoad() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Only pull-to-refresh passes true as the second argument; every other reload in
                // this class passes false.
                orderListPresenter.getOrderList(3, true, 1, 9999);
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
        // Only the refresh indicator is finished, because this fragment registers no load-more
        // listener.
        refresh.finishRefresh();
    }

    @Override
    public void notifyAdapter() {
        // The adapter exists only after a non-empty list has been shown, hence the null check.
        if (contributionNewAdapter != null)
            contributionNewAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no non-empty list was ever shown.
        if (contributionNewAdapter != null)
            contributionNewAdapter.cancelAllTimers();
        // The isRegistered check avoids unregistering a fragment that never reached initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so the reload starts from the UI thread no matter which thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent event) {
        orderListPresenter.getOrderList(3, false, 1, 9999);
    }

    @Override
    public void shwoResult() {
        ToastUtils.show("取消订单成功");
        // Reloads so the cancelled order's new state appears.
        orderListPresenter.getOrderList(3, false, 1, 9999);
    }

    @Override
    public void apporderpayment(Pay bean) {
        // A null bean does nothing. The fields copy the server's prepay response into WeChat's
        // PayReq. The installed-app check runs before sendReq, so when WeChat is missing the user
        // sees a toast and no request is sent.
        if (bean != null) {
            PayReq request = new PayReq();
            try {
                request.appId = bean.getAppid();
                request.nonceStr = bean.getNoncestr();
                request.packageValue = bean.getPackageX();
                request.partnerId = bean.getPartnerid();
                request.prepayId = bean.getPrepayid();
                request.timeStamp = bean.getTimestamp();
                request.sign = bean.getSign();
                if (!MyApplication.mWxApi.isWXAppInstalled()) {
                    ToastUtils.show("您还没有安装微信客户端,请先安装微信客户端然后完成支付");
                    return;
                }
                MyApplication.mWxApi.sendReq(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pay0_call_back(boolean bean) {
        // A false result is ignored. On true, the host activity is finished and the success screen
        // receives the order stored when Pay was tapped.
        if (bean) {
            LoggerUtil.i("支付成功", "onResume");
            getActivity().finish();
            Intent intent = new Intent(getActivity(), SuccessfulAppointmentActivity.class);
            intent.putExtra("placeAnOrder", MyApplication.placeAnOrder);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, which also provides the first load after initView.
        orderListPresenter.getOrderList(3, false, 1, 9999);
        if (MyApplication.WXPAYCODE.equals("0")) {
            // Clearing the code before leaving makes the success jump happen once, because a later
            // resume sees the empty value and skips it.
            MyApplication.WXPAYCODE = "";
            LoggerUtil.i("支付成功", "onResume");
            getActivity().finish();
            Intent intent = new Intent(getActivity(), SuccessfulAppointmentActivity.class);
            intent.putExtra("placeAnOrder", MyApplication.placeAnOrder);
            startActivity(intent);
        }
    }
}
