/*
 * Receives WeChat payment results and records each result code as a string in
 * MyApplication.WXPAYCODE for other screens to read. A success or a user cancel just closes this
 * activity. Any other code removes the order-confirmation screen from the appointment flow and
 * opens the failure screen, passing along the current order. The API handle is created in onCreate
 * and reused in onNewIntent.
 */
package com.prisanor.FeiNuoOwner.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.prisanor.FeiNuoOwner.MyApplication;
import com.prisanor.FeiNuoOwner.view.activity.MakeAnAppointment.AppointmentFailedActivity;
import com.prisanor.FeiNuoOwner.view.activity.MakeAnAppointment.ConfirmOrderActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import uni3203b04.dcloud.io.basis.utils.LoggerUtil;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent() consistent with the intent that was just
        // handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        LoggerUtil.i(req.openId);
    }

    @Override
    public void onResp(BaseResp resp) {
        LoggerUtil.i(resp.errCode);
        // Storing the code before branching records every outcome, failures included. For example,
        // a success is stored as "0".
        MyApplication.WXPAYCODE = resp.errCode + "";

        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            MyApplication.WXPAYCODE = resp.errCode + "";
            finish();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            Toast.makeText(this, "您已取消付款!", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // The confirmation screen is removed before the failure screen starts, so the user
            // does not return to the order that failed.
            MyApplication.getInstance().makeAnAppointmentManager.removeActivity(ConfirmOrderActivity.class);
            Intent intent = new Intent(WXPayEntryActivity.this, AppointmentFailedActivity.class);
            intent.putExtra("placeAnOrder", MyApplication.placeAnOrder);
            startActivity(intent);
            finish();
        }
    }
}
