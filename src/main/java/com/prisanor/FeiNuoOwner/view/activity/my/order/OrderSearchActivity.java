/*
 * Lets the user search their orders by name in one of two modes, chosen by the "flag" extra: flag
 * 1 searches status-3 orders and flag 2 searches status-1 orders. A tapped search,
 * pull-to-refresh, a RefreshEvent and a successful cancel all call
 * OrderListPresenter.searchOrderList, and the results come back through searchOrderList, which
 * picks the list adapter by status. To pay, the order is first stored in
 * MyApplication.placeAnOrder, and then PayPresenter either fetches WeChat payment parameters (sent
 * on in apporderpayment) or settles a zero amount (reported in pay0_call_back). Success is
 * detected either in onResume through MyApplication.WXPAYCODE or in pay0_call_back; both then
 * close this screen and open SuccessfulAppointmentActivity. The EventBus registration made in
 * onCreate is released in onDestroy.
 */
package com.prisanor.FeiNuoOwner.view.activity.my.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.MyApplication;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.adapter.my.order.ContributionNewAdapter;
import com.prisanor.FeiNuoOwner.adapter.my.order.SuccessfulPaymentAdapter;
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
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.view.activity.MakeAnAppointment.SuccessfulAppointmentActivity;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;
import com.prisanor.FeiNuoOwner.view.event.RefreshEvent;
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
 * @Desc 搜索订单列表页
 */
public class OrderSearchActivity extends BaseActivity implements OrderListIView, ShowResultIView , PayContract.View, View.OnClickListener {
    private View viewBack;
    private TextView actionbarTitle;
    private ImageView iv_empty;
    private EditText et_share;
    /**
     * Defaults to -1 when the extra is missing; the title then stays unchanged and a tapped search
     * or pull-to-refresh sends no request.
     */
    private int flag;//搜索的类型：1-代缴费的订单 2-预约成功订单
    private TextView tv_empty_title;
    private SmartRefreshLayout rlRefresh;
    private RecyclerView rvSearch;
    private RelativeLayout rlNoData;
    private TextView tvSearch;
    /**
     * Built only when a status-3 search returns rows; onDestroy checks it for null before
     * cancelling its timers.
     */
    private ContributionNewAdapter contributionNewAdapter;
    private SuccessfulPaymentAdapter adapter;
    private OrderListPresenter orderListPresenter;
    private PayPresenter payPresenter;
    private CancelOrderPresenter cancelOrderPresenter;
    //点击订单卡片时选中的订单
    private PlaceAnOrder selectedPlaceAnOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        EventBus.getDefault().register(this);
        // Must be read before initViews, because the title text is chosen from it there.
        flag = getIntent().getIntExtra("flag",-1);
        initViews();
        initListener();
        initRefreshLoad();
        orderListPresenter = new OrderListPresenter();
        orderListPresenter.attachView(this);
        payPresenter = new PayPresenter(this, this);
        cancelOrderPresenter = new CancelOrderPresenter();
        cancelOrderPresenter.attachView(this);
    }

    private void initViews() {
        viewBack = (View) findViewById(R.id.view_back_icon);
        viewBack.setOnClickListener(this);
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        if(flag == 1){
            actionbarTitle.setText("代缴费的订单");
        } else if(flag == 2) {
            actionbarTitle.setText("预约成功订单");
        }
        et_share = (EditText) findViewById(R.id.et_share);
        rlRefresh = findViewById(R.id.rlRefresh);
        rvSearch = findViewById(R.id.rvSearch);
        tvSearch = findViewById(R.id.tvSearch);
        rlNoData = findViewById(R.id.rlNoData);
        iv_empty = findViewById(R.id.iv_empty);
        tv_empty_title = findViewById(R.id.tv_empty_title);
    }

    private void initListener() {
        tvSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Input that is blank after trimming sends no request and only shows the prompt,
                // so an empty keyword is never searched by a tap.
                if(et_share.getText().toString().trim().equals("")){
                    ToastUtils.show("请输入姓名");
                }else {
                    if(flag == 1){
                        // The boolean is false for a tapped search and true for the reloads from
                        // pull-to-refresh, cancel success and RefreshEvent.
                        orderListPresenter.searchOrderList(3,false,9999,et_share.getText().toString().trim());
                    }else if(flag == 2){
                        orderListPresenter.searchOrderList(1,false,9999,et_share.getText().toString().trim());
                    }
                }
            }
        });
    }

    @Override
    public void stopRefresh() {
        // Ends the pull-to-refresh indicator when the presenter calls back through the view
        // interface.
        rlRefresh.finishRefresh();
    }

    @Override
    public void searchOrderList(OrderBean.RetvalueBean retvalueBean, int orderStatus){

        // The status echoes the one passed in the request: 3 goes to the cancel/pay list and 1 to
        // the paid list. Any other value leaves the screen as it was.
        if(orderStatus == 3){
            setContributionAdapter(retvalueBean);
        }else if(orderStatus == 1){
            setSuccessfulPaymentAdapter(retvalueBean);
        }
    }

    @Override
    public void showOrderList(OrderBean.RetvalueBean retvalueBean) {
    }

    @Override
    public void apporderpayment(Pay pay) {
        // A null result is ignored. Any exception while building or sending the request is printed
        // and swallowed, so nothing is shown to the user.
        if (pay != null) {
            PayReq req = null;
            try {
                req = new PayReq();
                req.appId = pay.getAppid();
                req.nonceStr = pay.getNoncestr();
                req.packageValue = pay.getPackageX();
                req.partnerId = pay.getPartnerid();
                req.prepayId = pay.getPrepayid();
                req.timeStamp = pay.getTimestamp();
                req.sign = pay.getSign();
                // Checks that WeChat is installed before sending the PayReq through the shared API
                // object held in MyApplication.
                if (!MyApplication.mWxApi.isWXAppInstalled()) {
                    ToastUtils.show("您还没有安装微信客户端,请先安装微信客户端然后完成支付");
                } else {
                    MyApplication.mWxApi.sendReq(req);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void notifyAdapter() {
    }

    /**
     * 取消订单
     */
    @Override
    public void shwoResult() {
        ToastUtils.show("取消订单成功");
        // Cancel is offered only from the status-3 list, so the reload always asks for status 3
        // with the current keyword.
        orderListPresenter.searchOrderList(3,true,9999,et_share.getText().toString().trim());
    }

    private void setContributionAdapter(OrderBean.RetvalueBean retvalueBean) {
        // A null bean, a null list and an empty list all show the placeholder. Network state picks
        // between the no-content and no-network icon and text.
        if (retvalueBean == null || retvalueBean.getList() == null || retvalueBean.getList().size() == 0) {
            rlNoData.setVisibility(View.VISIBLE);
            rvSearch.setVisibility(View.GONE);
            if (Mutils.isNetworkAvailable()) {
                iv_empty.setImageDrawable(getResources().getDrawable(R.mipmap.no_data_icon));
                tv_empty_title.setText("暂无内容");
            } else {
                iv_empty.setImageDrawable(getResources().getDrawable(R.mipmap.load_error_icon));
                tv_empty_title.setText("暂无网络");
            }
        } else {
            rlNoData.setVisibility(View.GONE);
            rvSearch.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are made for each result. The click listener
            // captures this retvalueBean, so each position indexes into the list on screen.
            LinearLayoutManager layoutManager = new LinearLayoutManager(OrderSearchActivity.this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            rvSearch.setLayoutManager(layoutManager);
            contributionNewAdapter = new ContributionNewAdapter(getContext(), retvalueBean);
            rvSearch.setAdapter(contributionNewAdapter);
            contributionNewAdapter.OnChildClickListener(new ContributionNewAdapter.OnChildClickListener() {

                @Override
                public void onChildClick(int viewId, int position) {
                    switch (viewId) {
                        //取消订单
                        case R.id.tvCancelOrder:
                            if (Mutils.isNetworkAvailable()) {
                                //取消订单
                                cancelOrderPresenter.cancelOrder(retvalueBean.getList().get(position).getId());
                            } else {
                                ToastUtils.show("请检查您的网路设置");
                            }
                            break;
                        //支付
                        case R.id.tvPayMoney:
                            if (Mutils.isNetworkAvailable()) {//如果有网
                                try {
                                    OrderBean.RetvalueBean.ListBean listBean = retvalueBean.getList().get(position);
                                    // Stored before the payment request so that either success
                                    // path, onResume or pay0_call_back, can pass this order on.
                                    MyApplication.placeAnOrder = new PlaceAnOrder(listBean.getId(), listBean.getPrice());
                                    // Formatting with Locale.ROOT keeps a dot as the decimal
                                    // separator so Double.valueOf can parse the text. A price of
                                    // 0.004 becomes "0.00", which is 0.0 and takes the zero-amount
                                    // path, while 19.9 becomes "19.90" and goes to WeChat payment.
                                    double unitPrice = Double.valueOf(String.format(Locale.ROOT, "%.2f", retvalueBean.getList().get(position).getPrice()));
                                    if(unitPrice > 0){
                                        payPresenter.apporderpayment(retvalueBean.getList().get(position).getId());
                                    }else {
                                        payPresenter.pay0_call_back(retvalueBean.getList().get(position).getId());
                                    }
                                } catch (Exception e) {
                                    // A failure here is only printed, and no payment request is
                                    // made.
                                    e.printStackTrace();
                                }
                            } else {
                                ToastUtils.show("请检查您的网路设置");
                            }
                            break;
                        //订单卡片详情
                        case R.id.rlOrderCode:
                            if (Mutils.isNetworkAvailable()) {
                                OrderBean.RetvalueBean.ListBean listBean = retvalueBean.getList().get(position);
                                // The clicked order is kept; a payment success passes on the paid
                                // order (MyApplication.placeAnOrder) instead.
                                selectedPlaceAnOrder = new PlaceAnOrder(listBean.getId(), listBean.getPrice());
                                Intent intent = new Intent(OrderSearchActivity.this, OrderDetailActivity.class);
                                // The detail screen receives the order id and its price as extras.
                                intent.putExtra("orderId", retvalueBean.getList().get(position).getId());
                                intent.putExtra("unitPrice", retvalueBean.getList().get(position).getPrice());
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

    private void setSuccessfulPaymentAdapter(OrderBean.RetvalueBean retvalueBean) {
        // Unlike the status-3 list, no empty-state branch is taken here; the list is always made
        // visible and its adapter rebuilt.
        rlNoData.setVisibility(View.GONE);
        rvSearch.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(OrderSearchActivity.this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvSearch.setLayoutManager(layoutManager);
        adapter = new SuccessfulPaymentAdapter(this,retvalueBean);
        rvSearch.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Tapping any row opens the detail screen with the same two extras as the status-3
                // card tap.
                Intent intent = new Intent(OrderSearchActivity.this, OrderDetailActivity.class);
                intent.putExtra("orderId", retvalueBean.getList().get(position).getId());
                intent.putExtra("unitPrice", retvalueBean.getList().get(position).getPrice());
                startActivity(intent);
            }
        });
    }

    private void initRefreshLoad() {
        rlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reruns the current mode's search with the current text. Unlike a tapped search,
                // blank text is not checked here.
                if(flag == 1){
                    orderListPresenter.searchOrderList(3,true,9999,et_share.getText().toString().trim());
                }else if(flag == 2){
                    orderListPresenter.searchOrderList(1,true,9999,et_share.getText().toString().trim());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_back_icon) {//返回
            finish();
        }
    }

    //接到通知后进行页面刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent refreshEvent) {
        // Runs on the main thread and always reloads status-3 orders with the current keyword,
        // whatever the flag is.
        orderListPresenter.searchOrderList(3,true,9999,et_share.getText().toString().trim());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown timers held by the status-3 adapter, but only if one was built.
        if(contributionNewAdapter != null){
            contributionNewAdapter.cancelAllTimers();
        }
        // The isRegistered check avoids unregistering a subscriber that is not registered.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, before the payment-success check below.
        orderListPresenter.getOrderList(3, false, 1, 9999);
        // A WXPAYCODE of "0" marks a finished WeChat payment. It is cleared first so that a later
        // resume does not jump to the success page a second time. The order passed on is the one
        // being paid, stored when its pay button was tapped.
        if (MyApplication.WXPAYCODE.equals("0")) {//跳转到预约成功页面
            MyApplication.WXPAYCODE = "";
            LoggerUtil.i("支付成功", "onResume");
            // finish is called first so this search screen is not left in the back stack behind
            // the success page.
            finish();
            //微信支付成功
            Intent intent = new Intent(OrderSearchActivity.this, SuccessfulAppointmentActivity.class);
            intent.putExtra("placeAnOrder", MyApplication.placeAnOrder);
            startActivity(intent);
        }
    }

    @Override
    public void pay0_call_back(boolean isSuccess) {
        // This is the zero-amount path. After the presenter reports success, navigation matches
        // the WeChat path and passes the order stored when the pay button was tapped.
        if (isSuccess) {//跳转到预约成功页面
            LoggerUtil.i("支付成功", "onResume");
            finish();
            Intent intent = new Intent(OrderSearchActivity.this, SuccessfulAppointmentActivity.class);
            intent.putExtra("placeAnOrder", MyApplication.placeAnOrder);
            startActivity(intent);
        }
    }
}
