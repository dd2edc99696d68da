/*
 * Shows an order passed in the "placeAnOrder" extra and starts its payment. The screen fills in
 * the order details and totals, and a one-entry payment list offers WeChat Pay. The button either
 * asks PayPresenter for WeChat prepay data or, when the price rounds to zero, reports the free
 * order straight away. The presenter answers through apporderpayment, which hands a PayReq to the
 * WeChat API, or through pay0_call_back. Static MyApplication fields carry the flow's state:
 * placeAnOrder holds the order in flight, and WXPAYCODE is read in onPostResume when the user
 * returns.
 */
package com.prisanor.FeiNuoOwner.view.activity.MakeAnAppointment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prisanor.FeiNuoOwner.MyApplication;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.home.makeAnAppointment.PaymentAdapter;
import com.prisanor.FeiNuoOwner.bean.makeAnAppointment.PaymentBean;
import com.prisanor.FeiNuoOwner.request.contract.PayContract;
import com.prisanor.FeiNuoOwner.request.entity.Pay;
import com.prisanor.FeiNuoOwner.request.entity.PlaceAnOrder;
import com.prisanor.FeiNuoOwner.request.presenter.PayPresenter;
import com.prisanor.FeiNuoOwner.view.HomeBaseActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import uni3203b04.dcloud.io.basis.utils.LoggerUtil;
import uni3203b04.dcloud.io.basis.utils.MyListView;
import uni3203b04.dcloud.io.basis.utils.ToastUtils;

public class ConfirmOrderActivity extends HomeBaseActivity implements View.OnClickListener,PayContract.View {
    private android.widget.ImageView mIvBack;
    private android.widget.TextView mTvTitle;
    private android.widget.TextView mTvRight;
    private android.widget.TextView mTvName;
    private android.widget.TextView mTvPhoneNumber;
    private android.widget.TextView mTvProject;
    private android.widget.TextView mTvPackage;
    private android.widget.TextView mTvUnitPrice;
    private android.widget.TextView mTvNumberOfPeople;
    private android.widget.TextView mTvStartingTime;
    private android.widget.TextView mTvendTime;
    private MyListView mRvShowOrderList;
    private android.widget.TextView mTvTotal;
    private android.widget.Button mBtn;
    /**
     * Payment choices for the list. getdata fills it with the single WeChat entry before
     * assignViews hands it to the adapter.
     */
    List<PaymentBean> paymentBeans;
    PayPresenter payPresenter;
    /**
     * Order read from the "placeAnOrder" extra. Every display line and payment call reads it, so
     * assignViews depends on the extra being present.
     */
    private com.prisanor.FeiNuoOwner.request.entity.PlaceAnOrder placeAnOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        // Registered with makeAnAppointmentManager here and removed in onDestroy, so the manager
        // holds this screen only while it lives.
        MyApplication.getInstance().makeAnAppointmentManager.addActivity(this);
        // getdata must run first, because assignViews reads placeAnOrder and passes paymentBeans
        // to the adapter.
        getdata();
        assignViews();
    }

    private void getdata() {
        payPresenter = new PayPresenter(this,this);
        paymentBeans=new ArrayList<>();
        paymentBeans.add(new PaymentBean("微信支付",1));
        placeAnOrder =(PlaceAnOrder)getIntent().getSerializableExtra("placeAnOrder");
    }

    private void assignViews() {
        mIvBack =  findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle =  findViewById(R.id.tv_title);
        mTvRight =  findViewById(R.id.tv_right);
        mTvTitle.setText("确认订单");
        mTvName = findViewById(R.id.tv_name);
        mTvName.setText(placeAnOrder.getUsername());
        mTvPhoneNumber =  findViewById(R.id.tv_phone_number);
        mTvPhoneNumber.setText(placeAnOrder.getTel());
        mTvProject =  findViewById(R.id.tv_project);
        mTvProject.setText(placeAnOrder.getName());
        mTvPackage =  findViewById(R.id.tv_package);
        mTvPackage.setText(placeAnOrder.getCombo().getName());
        mTvUnitPrice = findViewById(R.id.tv_unit_price);
        try {
            // Rounds to two decimals, then parses back to Double so trailing zeros drop: 12.5
            // becomes "12.50", then 12.5, shown as "12.5元/人". A failure here, such as a null
            // combo, is caught and leaves the price text unchanged.
            String d = String.format(Locale.ROOT, "%.2f", placeAnOrder.getCombo().getPrice());
            mTvUnitPrice.setText(Double.valueOf(d)+"元/人");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTvNumberOfPeople =  findViewById(R.id.tv_number_of_people);
        mTvNumberOfPeople.setText(placeAnOrder.getCount()+"人");
        mTvStartingTime =findViewById(R.id.tv_starting_time);
        mTvStartingTime.setText(placeAnOrder.getBegintime()+"");
        mTvendTime =  findViewById(R.id.tvend_time);
        mTvendTime.setText(placeAnOrder.getEndtime()+"");
        mRvShowOrderList =  findViewById(R.id.rv_show_order_list);
        mTvTotal =  findViewById(R.id.tv_total);
        try {
            // The total is unit price times head count, rounded the same way: 12.5 for 3 people
            // gives "¥37.5".
            String d = String.format(Locale.ROOT, "%.2f", placeAnOrder.getCombo().getPrice()*placeAnOrder.getCount());
            mTvTotal.setText("¥"+Double.valueOf(d));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBtn =  findViewById(R.id.btn);
        mBtn.setOnClickListener(this);
        PaymentAdapter paymentAdapter = new PaymentAdapter(this, paymentBeans, R.layout.item_payment_method);
        paymentAdapter.setmSelectedstr(-1);
        paymentAdapter.setiItem(new PaymentAdapter.IItem() {
            @Override
            public void selected(PaymentBean paymentBean) {
                ToastUtils.show(""+paymentBean.getPayWay());
            }
        });
        mRvShowOrderList.setAdapter(paymentAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn:
                try {
                    // Stores a copy holding only the id and price before any payment call.
                    // apporderpayment replaces it with the full order just before launching
                    // WeChat.
                    MyApplication.placeAnOrder = new PlaceAnOrder(placeAnOrder.getId(), placeAnOrder.getPrice());
                    String d = String.format(Locale.ROOT, "%.2f", placeAnOrder.getCombo().getPrice());
                    // The decision uses the rounded price. A price of 0.004 formats as "0.00",
                    // counts as zero and takes the free path through pay0_call_back.
                    if (Double.valueOf(d)>0) {
                        payPresenter.apporderpayment(placeAnOrder.getId());
                    }else {
                        payPresenter.pay0_call_back(placeAnOrder.getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                    break;
        }
    }

    @Override
    public void apporderpayment(Pay pay) {
        // A null Pay means no prepay data came back, so nothing is sent to WeChat.
        if (pay!=null){
            PayReq request = new PayReq();
            try {
                // Copies the server's prepay fields one for one into the WeChat request. The value
                // in sign must match the other fields exactly as they are sent.
                request.appId = pay.getAppid();
                request.nonceStr=pay.getNoncestr();
                request.packageValue =pay.getPackageX();
                request.partnerId =pay.getPartnerid();
                request.prepayId =pay.getPrepayid();
                request.timeStamp =pay.getTimestamp();
                request.sign =pay.getSign();
                // Stops with a toast when WeChat is not installed, leaving the order unpaid and
                // this screen open.
                if (!MyApplication.mWxApi.isWXAppInstalled()) {
                    ToastUtils.show("您还没有安装微信客户端,请先安装微信客户端然后完成支付");
                    return;
                }
                /**设置订单信息**/
                MyApplication.placeAnOrder = placeAnOrder;
                MyApplication.mWxApi.sendReq(request);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every resume, and only the value "0" in WXPAYCODE moves on. The code is cleared
        // first so that a later resume does not open the success screen a second time.
        if (MyApplication.WXPAYCODE.equals("0")){
            MyApplication.WXPAYCODE="";
            LoggerUtil.i("支付成功","onResume");
            finish();
            startActivity(new Intent(ConfirmOrderActivity.this,SuccessfulAppointmentActivity.class).putExtra("placeAnOrder",placeAnOrder));
        }

    }

    @Override
    public void pay0_call_back(boolean b) {
        // A false result leaves the user on this screen with nothing shown.
        if(b){
            LoggerUtil.i("支付成功","onResume");
            finish();
            // Both paths pass the order on to SuccessfulAppointmentActivity.
            Intent intent= new Intent(ConfirmOrderActivity.this,SuccessfulAppointmentActivity.class);
            intent.putExtra("placeAnOrder",placeAnOrder);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().makeAnAppointmentManager.removeActivity(this);
    }
}
