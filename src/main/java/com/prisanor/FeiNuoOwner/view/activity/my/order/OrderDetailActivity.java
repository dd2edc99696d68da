/*
 * Shows one order's details and lets the user pay for it or cancel it while it is unpaid. onCreate
 * reads orderId and unitPrice from the intent, attaches three presenters and asks
 * OrderDetailPresenter for the order. The reply arrives in showOrderDetail, which sets the status
 * section, starts a countdown for unpaid orders and fills the order fields. Paying follows one of
 * two paths set by the rounded unit price: a positive price requests WeChat payment parameters,
 * which apporderpayment sends to the WeChat app, while zero or less goes through pay0_call_back.
 * Either success closes this screen and opens SuccessfulAppointmentActivity; a WeChat result is
 * picked up in onResume through MyApplication.WXPAYCODE.
 */
package com.prisanor.FeiNuoOwner.view.activity.my.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.MyApplication;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.my.OrderDetailBean;
import com.prisanor.FeiNuoOwner.iView.my.OrderDetailIView;
import com.prisanor.FeiNuoOwner.iView.my.ShowResultIView;
import com.prisanor.FeiNuoOwner.presenter.my.CancelOrderPresenter;
import com.prisanor.FeiNuoOwner.presenter.my.OrderDetailPresenter;
import com.prisanor.FeiNuoOwner.request.contract.PayContract;
import com.prisanor.FeiNuoOwner.request.entity.Pay;
import com.prisanor.FeiNuoOwner.request.entity.PlaceAnOrder;
import com.prisanor.FeiNuoOwner.request.presenter.PayPresenter;
import com.prisanor.FeiNuoOwner.utils.Mutils;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.view.activity.MakeAnAppointment.SuccessfulAppointmentActivity;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

import uni3203b04.dcloud.io.basis.utils.LoggerUtil;
import uni3203b04.dcloud.io.basis.utils.ToastUtils;

import java.util.Locale;

//订单详情
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, OrderDetailIView, ShowResultIView, PayContract.View {

    private View viewBack;
    private TextView actionbarTitle;
    private CancelOrderPresenter cancelOrderPresenter;
    private OrderDetailPresenter orderDetailPresenter;
    /**
     * Created only when an unpaid order is shown and null otherwise, which onDestroy checks for.
     */
    private CountDownTimer countDownTimer;

    private TextView tvState;
    private LinearLayout llTime;
    private TextView tvTime;
    private RelativeLayout rlOrder;
    private TextView tvPayMoney;
    private TextView tvCancelOrder;

    private TextView tv;//订单已完成/已取消的显示项
    private LinearLayout llPayTime;
    private TextView tvPayTime;
    private LinearLayout llPaymentMethod;
    private TextView tvPaymentMethod;

    private TextView tvCustomerName;
    private TextView tvCustomerPhone;
    private TextView tvProjectName;
    private TextView tvPackageName;
    private TextView tvUnitPrice;
    private TextView tvNumber;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvMoney;
    private TextView tvOrderCode;

    /**
     * From the "orderId" extra, or -1 when it is absent; passed unchanged to every presenter call.
     */
    private int orderId;
    /**
     * From the "unitPrice" extra, or -1 when it is absent. It chooses the payment path and is
     * passed on to the success screen, while the prices shown on screen come from the loaded
     * order.
     */
    private double unitPrice;
    private PayPresenter payPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        initViews();
        // Read after initViews but before the detail request, which needs the id.
        orderId=getIntent().getIntExtra("orderId",-1);
        unitPrice=getIntent().getDoubleExtra("unitPrice",-1);
        orderDetailPresenter=new OrderDetailPresenter();
        // attachView comes before getOrderDetail so the reply has a view to reach in
        // showOrderDetail.
        orderDetailPresenter.attachView(this);
        orderDetailPresenter.getOrderDetail(orderId);
        cancelOrderPresenter=new CancelOrderPresenter();
        cancelOrderPresenter.attachView(this);
        payPresenter = new PayPresenter(this, this);
        tvPayMoney.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (Mutils.isNetworkAvailable()){
                try {
                    // The order is kept in a static field on MyApplication, where it is shared
                    // beyond this screen while the payment runs.
                    MyApplication.placeAnOrder = new PlaceAnOrder(orderId,unitPrice);
                    // Locale.ROOT makes the decimal separator a dot so Double.valueOf can parse
                    // the text. Rounding to two places then picks the path: 0.004 gives "0.00",
                    // which is not above 0, so the zero-price path runs, and the -1 default gives
                    // "-1.00" and takes it too.
                    String formatprice=String.format(Locale.ROOT, "%.2f", unitPrice);
                    if(Double.valueOf(formatprice) > 0){
                        payPresenter.apporderpayment(orderId);
                    }else{
                        payPresenter.pay0_call_back(orderId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                }else {
                    ToastUtils.show("请检擦您的网络设置");
                }
            }
        });
        tvCancelOrder.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (Mutils.isNetworkAvailable()){
                    cancelOrderPresenter.cancelOrder(orderId);
                }else {
                    ToastUtils.show("请检擦您的网络设置");
                }
            }
        });
    }

    private void initViews(){
        viewBack = findViewById(R.id.view_back_icon);
        viewBack.setOnClickListener(this);
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        actionbarTitle.setText("订单详情");

        tvState=findViewById(R.id.tvState);
        llTime=findViewById(R.id.llTime);
        tvTime=findViewById(R.id.tvTime);
        rlOrder=findViewById(R.id.rlOrder);
        tvPayMoney=findViewById(R.id.tvPayMoney);
        tvCancelOrder=findViewById(R.id.tvCancelOrder);

        tv=findViewById(R.id.tv);
        llPayTime=findViewById(R.id.llPayTime);
        tvPayTime=findViewById(R.id.tvPayTime);
        llPaymentMethod=findViewById(R.id.llPaymentMethod);
        tvPaymentMethod=findViewById(R.id.tvPaymentMethod);

        tvCustomerName=findViewById(R.id.tvCustomerName);
        tvCustomerPhone=findViewById(R.id.tvCustomerPhone);
        tvProjectName=findViewById(R.id.tvProjectName);
        tvPackageName=findViewById(R.id.tvPackageName);
        tvUnitPrice=findViewById(R.id.tvUnitPrice);
        tvNumber=findViewById(R.id.tvNumber);
        tvStartTime=findViewById(R.id.tvStartTime);
        tvEndTime=findViewById(R.id.tvEndTime);
        tvMoney=findViewById(R.id.tvMoney);
        tvOrderCode=findViewById(R.id.tvOrderCode);

        tv=findViewById(R.id.tv);
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.view_back_icon) {
            finish();
        }
    }

    @Override
    public void showOrderDetail(OrderDetailBean.RetvalueBean orderDetailBean) {
        if (orderDetailBean!=null){
            // Three status codes are handled; any other value leaves the status section as laid
            // out and only fills the order fields below.
            if (orderDetailBean.getStatus()==3){//代表 待支付状态
                tvState.setText("待缴费");
                llTime.setVisibility(View.VISIBLE);
                tv.setVisibility(View.GONE);
                llPayTime.setVisibility(View.GONE);
                llPaymentMethod.setVisibility(View.GONE);
                rlOrder.setVisibility(View.VISIBLE);
                //订单倒计时
                long diff=orderDetailBean.getDiff();
                // diff is used as the milliseconds left to the deadline, with a tick every 1000
                // ms; a diff of 90000 is shown through Mutils.formatTime, counting down once a
                // second for about 90 seconds.
                countDownTimer=new CountDownTimer(diff, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tvTime.setText(Mutils.formatTime(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        // On expiry the screen switches to the same cancelled layout as status 2
                        // and hides the pay and cancel row; this only changes the views and makes
                        // no request.
                        tvState.setText("已取消");
                        llTime.setVisibility(View.GONE);
                        tv.setVisibility(View.VISIBLE);
                        tv.setText("您的订单已取消");
                        llPayTime.setVisibility(View.VISIBLE);
                        llPaymentMethod.setVisibility(View.VISIBLE);
                        rlOrder.setVisibility(View.GONE);
                    }
                }.start();

            }else
            if (orderDetailBean.getStatus()==1){//代表已完成
                tvState.setText("已完成");
                llTime.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
                tv.setText("您的订单已完成");
                llPayTime.setVisibility(View.VISIBLE);
                llPaymentMethod.setVisibility(View.VISIBLE);
                rlOrder.setVisibility(View.GONE);
                //支付时间
                tvPayTime.setText(orderDetailBean.getPay_failed_time());
                //支付方式
                tvPaymentMethod.setText("微信");
            } else if (orderDetailBean.getStatus()==2){//代表已取消
                tvState.setText("已取消");
                llTime.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
                tv.setText("您的订单已取消");
                llPayTime.setVisibility(View.VISIBLE);
                llPaymentMethod.setVisibility(View.VISIBLE);
                rlOrder.setVisibility(View.GONE);
            }
            //客户名字
            tvCustomerName.setText(orderDetailBean.getName());
            //客户电话
            tvCustomerPhone.setText(orderDetailBean.getTel());
            //项目名称
            tvProjectName.setText(orderDetailBean.getTaseingname());
            //套餐名称
            tvPackageName.setText(orderDetailBean.getComboname());
            //单价,保留小数点的后两位
            try {
                String formatprice=String.format(Locale.ROOT, "%.2f", orderDetailBean.getComboprice());
                // The rounded text is parsed back to a double, so trailing zeros drop when it is
                // concatenated: 49.9 becomes "49.90" but shows as "49.9元/人", and 50 shows as
                // "50.0元/人".
                tvUnitPrice.setText(Double.valueOf(formatprice)+"元/人");
            } catch (Exception e) {
                e.printStackTrace();
            }
            //数量
            tvNumber.setText(orderDetailBean.getCount()+"人");
            //开始时间
            tvStartTime.setText(orderDetailBean.getBegintime());
            //结束时间
            tvEndTime.setText(orderDetailBean.getEndtime());
            //支付总额,保留小数点的后两位
            try {
                String formatprice=String.format(Locale.ROOT, "%.2f", orderDetailBean.getPrice());
                // Uses the same rounding as the unit price and shows it after the currency sign;
                // 120.5 shows as "¥120.5".
                tvMoney.setText("¥"+Double.valueOf(formatprice));
            } catch (Exception e) {
                e.printStackTrace();
            }
            //订单编号
            tvOrderCode.setText(orderDetailBean.getOrdercode());
        }
    }

    @Override
    public void apporderpayment(Pay pay) {
        // A null Pay result does nothing and leaves the user on this screen.
        if(pay !=null ){
            // Each PayReq field is copied from the matching value in the Pay response.
            PayReq req = new PayReq();
            try {
                req.appId			= pay.getAppid();
                req.nonceStr		= pay.getNoncestr();
                req.packageValue	= pay.getPackageX();
                req.partnerId		= pay.getPartnerid();
                req.prepayId		= pay.getPrepayid();
                req.timeStamp		= pay.getTimestamp();
                req.sign			= pay.getSign();
                //如果没有安装微信客户端,提示
                boolean flag = MyApplication.mWxApi.isWXAppInstalled();
                // The installation check comes before sendReq, so without the WeChat app the user
                // gets a prompt and no request is sent.
                if(!flag){
                    ToastUtils.show("您还没有安装微信客户端,请先安装微信客户端然后完成支付");
                    return;
                }

                // No result comes back here; the outcome is checked in onResume through
                // MyApplication.WXPAYCODE when the user returns.
                MyApplication.mWxApi.sendReq(req);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void pay0_call_back(boolean isSuccess) {
        // A false result does nothing, so the screen stays open for another attempt.
        if(isSuccess){
            LoggerUtil.i("支付成功","onResume");
            // finish only marks the activity to close; the intent below still starts, carrying a
            // new PlaceAnOrder built from orderId and unitPrice.
            finish();
            Intent intent=new Intent(OrderDetailActivity.this,SuccessfulAppointmentActivity.class);
            intent.putExtra("placeAnOrder",new PlaceAnOrder(orderId, unitPrice));
            startActivity(intent);
        }
    }

    @Override
    public void shwoResult() {
        // Shown when the cancel presenter reports success, after which the screen closes.
        ToastUtils.show("取消订单成功");
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs on first start, when nothing matches. Only "0" counts as success, and
        // WXPAYCODE is reset to "" before leaving so a later resume does not treat the same
        // payment as new.
        if(MyApplication.WXPAYCODE.equals("0")){
            MyApplication.WXPAYCODE = "";
            LoggerUtil.i("支付成功","onResume");
            finish();
            Intent intent=new Intent(OrderDetailActivity.this,SuccessfulAppointmentActivity.class);
            intent.putExtra("placeAnOrder",new PlaceAnOrder(orderId, unitPrice));
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The payment countdown must not outlive the screen, which closes on back, cancel or payment.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
