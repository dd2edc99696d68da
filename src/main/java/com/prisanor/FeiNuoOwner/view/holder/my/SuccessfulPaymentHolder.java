/*
 * Binds one order row and forwards row taps to the adapter listener. The customer name, head
 * count, time and price come from the entry at that position in the list inside the order bean
 * given to the constructor.
 */
package com.prisanor.FeiNuoOwner.view.holder.my;

import android.view.View;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.bean.my.OrderBean;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;

import java.util.Locale;

public class SuccessfulPaymentHolder extends BaseViewHolder {
    private TextView tvCustomName,tvNumber,tvMoney,tvTime;
    private View itemView;
    private BaseAdapter.OnItemClickListener onItemClickListener;
    private OrderBean.RetvalueBean bean;
    /**
     * Takes the whole response bean rather than a list, and each bind calls getList() on it again,
     * so a list replaced inside the bean is used on the next bind.
     */
    public SuccessfulPaymentHolder(View itemView,BaseAdapter.OnItemClickListener onItemClickListener,OrderBean.RetvalueBean bean) {
        super(itemView);
        this.itemView=itemView;
        this.onItemClickListener=onItemClickListener;
        this.bean=bean;
    }

    @Override
    public void init(int position) {
        tvCustomName=(TextView)itemView.findViewById(R.id.tvCustomName);
        tvNumber=(TextView)itemView.findViewById(R.id.tvNumber);
        tvMoney=(TextView)itemView.findViewById(R.id.tvMoney);
        tvTime=(TextView)itemView.findViewById(R.id.tvTime);
        tvCustomName.setText(bean.getList().get(position).getName());
        // The count gets the 人 suffix, so 3 shows as "3人".
        tvNumber.setText(bean.getList().get(position).getCount()+"人");
        tvTime.setText(bean.getList().get(position).getPay_failed_time());
        // Locale.ROOT keeps a dot as the decimal mark so Double.valueOf can parse the string:
        // 1999.999 rounds to "2000.00" and shows as "2000.0元". An exception is printed and leaves
        // the amount unset on this bind.
        try {
            String p="%.2f";
            String p1 = String.format(Locale.ROOT, p, bean.getList().get(position).getPrice());
            tvMoney.setText(Double.valueOf(p1)+"元");
        }catch (Exception e){
            e.printStackTrace();
        }
        // This replaces any earlier listener on the recycled row and reports the row view with the
        // position captured at this bind.
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                onItemClickListener.onItemClick(itemView,position);
            }
        });

    }
}
