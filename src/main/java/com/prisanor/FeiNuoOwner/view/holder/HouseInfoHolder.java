/*
 * Binds one row of the subscribed-unit list. Adapter positions run one ahead of the list index, so
 * position 1 shows entry 0. The row shows room number, area and total price rounded to two
 * decimals, date, discount and a yes/no status.
 */
package com.prisanor.FeiNuoOwner.view.holder;

import android.view.View;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.HouseInfoBean;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;

import java.util.List;

/**
 * 认购房源
 */

public class HouseInfoHolder extends BaseViewHolder {
    private TextView tvRoomNumber,tvRoomArea,tvAllPrice,tvDate,tvDiscount,tvWhether;
    private View itemView;
    private List<HouseInfoBean.RetvalueBean> list;
    public HouseInfoHolder(View itemView, List<HouseInfoBean.RetvalueBean> list) {
        super(itemView);
        this.itemView = itemView;
        this.list = list;
    }

    @Override
    public void init(final int position) {
        tvRoomNumber = (TextView) itemView.findViewById(R.id.tvRoomNumber);
        tvRoomArea = (TextView) itemView.findViewById(R.id.tvRoomArea);
        tvAllPrice = (TextView) itemView.findViewById(R.id.tvAllPrice);
        tvDate = (TextView) itemView.findViewById(R.id.tvDate);
        tvDiscount = (TextView) itemView.findViewById(R.id.tvDiscount);
        tvWhether = (TextView) itemView.findViewById(R.id.tvWhether);
        // position must be at least 1. Each field reads list entry position-1.
        tvRoomNumber.setText(list.get(position-1).getRoom_number());
        // Rounds to two decimals: 123.456 × 100 = 12345.6, which rounds to 12346, and 12346 /
        // 100.0 = 123.46, shown as "123.46㎡".
        tvRoomArea.setText((Math.round(list.get(position-1).getPurchase_m()*100.0)/100.0)+"㎡");
        tvAllPrice.setText(Math.round(list.get(position-1).getPrice()*100.0)/100.0+"元");
        tvDate.setText(list.get(position-1).getSubscribetime());
        tvDiscount.setText(list.get(position-1).getPercent());
        // A stauts of 1 shows 是 and 2 shows 否. Any other value leaves whatever text the recycled
        // view already held.
        if (list.get(position-1).getStauts() == 1) {
            tvWhether.setText("是");
        } else if (list.get(position-1).getStauts() == 2) {
            tvWhether.setText("否");
        }
    }
}
