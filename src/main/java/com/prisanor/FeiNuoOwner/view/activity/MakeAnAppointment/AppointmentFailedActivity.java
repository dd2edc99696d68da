/*
 * Lets the user pay again for an order whose payment failed. onCreate reads the order, shows its
 * summary through SuccessfulAppointmentActivity.orderText and creates a PayPresenter. The pay
 * button asks the presenter for WeChat pay parameters, or settles a zero-price order directly.
 * Answers come back through PayContract.View: apporderpayment sends the WeChat request, while
 * pay0_call_back and onPostResume lead to the success screen.
 */
package com.prisanor.FeiNuoOwner.view.activity.MakeAnAppointment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.MyApplication;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.request.contract.PayContract;
import com.prisanor.FeiNuoOwner.request.entity.Pay;
import com.prisanor.FeiNuoOwner.request.entity.PlaceAnOrder;
import com.prisanor.FeiNuoOwner.request.presenter.PayPresenter;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

import uni3203b04.dcloud.io.basis.utils.ToastUtils;

/**
 * 支付失败：显示订单（"placeAnOrder"，只需 id 与价格），确认订单页已关闭，在此重新支付。
 */
public class AppointmentFailedActivity extends BaseActivity implements View.OnClickListener, PayContract.View {
    private PlaceAnOrder placeAnOrder;
    private PayPresenter payPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_failed);
        placeAnOrder = (PlaceAnOrder) getIntent().getSerializableExtra("placeAnOrder");
        payPresenter = new PayPresenter(this, this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("支付失败");
        ((TextView) findViewById(R.id.tv_order)).setText(SuccessfulAppointmentActivity.orderText(placeAnOrder));
    }

    @Override
    public void onClick(View v) {
        // Any click other than the pay button, and the pay button when the order extra is missing,
        // only closes the screen.
        if (v.getId() != R.id.btn || placeAnOrder == null) {
            finish();
            return;
        }
        //重新支付：与确认订单页相同，价格为 0 时不走微信
        MyApplication.placeAnOrder = placeAnOrder;
        // A price above zero goes through WeChat; a price of 0 is settled by pay0_call_back with
        // just the order id.
        if (placeAnOrder.getPrice() > 0) {
            payPresenter.apporderpayment(placeAnOrder.getId());
        } else {
            payPresenter.pay0_call_back(placeAnOrder.getId());
        }
    }

    @Override
    public void apporderpayment(Pay pay) {
        // On a null reply nothing is sent to WeChat.
        if (pay == null) {
            return;
        }
        // Copies the server's pay fields one by one into WeChat's PayReq.
        PayReq request = new PayReq();
        request.appId = pay.getAppid();
        request.nonceStr = pay.getNoncestr();
        request.packageValue = pay.getPackageX();
        request.partnerId = pay.getPartnerid();
        request.prepayId = pay.getPrepayid();
        request.timeStamp = pay.getTimestamp();
        request.sign = pay.getSign();
        // Without the WeChat app installed the request is not sent and the user is told to install
        // it.
        if (!MyApplication.mWxApi.isWXAppInstalled()) {
            ToastUtils.show("您还没有安装微信客户端,请先安装微信客户端然后完成支付");
            return;
        }
        MyApplication.mWxApi.sendReq(request);
    }

    @Override
    public void pay0_call_back(boolean b) {
        // A false result leaves the user on this screen to try again.
        if (b) {
            toSuccess();
        }
    }

    @Override
    protected void onPostResume() {
        // WXPAYCODE is shared app-wide, so it is cleared before leaving; otherwise a later resume
        // would count the same payment again.
        super.onPostResume();
        //从微信支付成功返回
        if (MyApplication.WXPAYCODE.equals("0")) {
            MyApplication.WXPAYCODE = "";
            toSuccess();
        }
    }

    /**
     * Closes this screen and opens the success screen with the same order.
     */
    private void toSuccess() {
        finish();
        startActivity(new Intent(this, SuccessfulAppointmentActivity.class).putExtra("placeAnOrder", placeAnOrder));
    }
}
