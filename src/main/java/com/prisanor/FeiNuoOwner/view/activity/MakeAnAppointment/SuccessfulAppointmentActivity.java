/*
 * Shows a confirmation screen for a booked order. onCreate reads the optional serialized order
 * from the intent and wires both clickable views to close the page. orderText turns the order into
 * the multi-line summary shown in the order text view.
 */
package com.prisanor.FeiNuoOwner.view.activity.MakeAnAppointment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.request.entity.PlaceAnOrder;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;

/**
 * 预约成功：显示已支付的订单（"placeAnOrder"，微信支付返回时可能没有）。
 */
public class SuccessfulAppointmentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * May be null when the intent has no "placeAnOrder" extra; orderText then returns an empty
     * string and the summary view stays blank.
     */
    private PlaceAnOrder placeAnOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_successful_appointment);
        placeAnOrder = (PlaceAnOrder) getIntent().getSerializableExtra("placeAnOrder");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("预约成功");
        ((TextView) findViewById(R.id.tv_order)).setText(orderText(placeAnOrder));
    }

    /**
     * 订单的已知内容，一行一项；订单为空时为空串。
     */
    static String orderText(PlaceAnOrder order) {
        if (order == null) {
            return "";
        }
        // The id line always comes first, and each later line is appended only when its field is
        // set. For example, an order with id 12, no name, no combo, no user, count 0 and no begin
        // time gives just "订单编号：12".
        StringBuilder sb = new StringBuilder("订单编号：" + order.getId());
        if (order.getName() != null) sb.append("\n品鉴会：").append(order.getName());
        if (order.getCombo() != null) sb.append("\n套餐：").append(order.getCombo().getName());
        if (order.getUsername() != null) sb.append("\n客户：").append(order.getUsername()).append("  ").append(order.getTel());
        if (order.getCount() > 0) sb.append("\n人数：").append(order.getCount()).append("人");
        if (order.getBegintime() != null) sb.append("\n时间：").append(order.getBegintime()).append(" 至 ").append(order.getEndtime());
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        // Both the back icon and the bottom button share this listener, so either one closes the
        // page without passing any result back.
        finish();
    }
}
