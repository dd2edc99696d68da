package com.prisanor.FeiNuoOwner.view.activity.MakeAnAppointment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.request.entity.PlaceAnOrder;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;

/**
 * 支付失败：显示订单（"placeAnOrder"）。确认订单页已被关闭，"重新支付"带着完整订单重开它；
 * 没有完整订单（从订单列表支付）时回到原页面，从那里重新支付。
 */
public class AppointmentFailedActivity extends BaseActivity implements View.OnClickListener {
    private PlaceAnOrder placeAnOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_failed);
        placeAnOrder = (PlaceAnOrder) getIntent().getSerializableExtra("placeAnOrder");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("支付失败");
        ((TextView) findViewById(R.id.tv_order)).setText(SuccessfulAppointmentActivity.orderText(placeAnOrder));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn && placeAnOrder != null && placeAnOrder.getCombo() != null) {
            startActivity(new Intent(this, ConfirmOrderActivity.class).putExtra("placeAnOrder", placeAnOrder));
        }
        finish();
    }
}
