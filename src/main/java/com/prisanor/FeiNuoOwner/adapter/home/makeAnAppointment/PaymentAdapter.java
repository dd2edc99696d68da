/*
 * ListView adapter that tracks single selection through one index. getView checks the row whose
 * position equals mSelectedstr. A row tap stores that position, redraws the list and, if a
 * callback is set, passes the row's PaymentBean to IItem.
 */
package com.prisanor.FeiNuoOwner.adapter.home.makeAnAppointment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.makeAnAppointment.PaymentBean;

import java.util.List;

/**
 * 支付方式列表: each row shows a way to pay and a check mark on the selected one. A tap selects
 * the row and reports its PaymentBean. setmSelectedstr(-1) means none is selected.
 */
public class PaymentAdapter extends BaseAdapter {
    private final Context context;
    private final List<PaymentBean> list;
    private final int layout;
    /**
     * Index into list of the checked row; -1, or any index outside the list, leaves every row
     * unchecked.
     */
    private int mSelectedstr = -1;
    private IItem iItem;

    public interface IItem {
        void selected(PaymentBean paymentBean);
    }

    public PaymentAdapter(Context context, List<PaymentBean> list, int layout) {
        this.context = context;
        this.list = list;
        this.layout = layout;
    }

    /**
     * Sets the selection from code without calling IItem, then redraws every visible row.
     */
    public void setmSelectedstr(int mSelectedstr) {
        this.mSelectedstr = mSelectedstr;
        notifyDataSetChanged();
    }

    public void setiItem(IItem iItem) {
        this.iItem = iItem;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public PaymentBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so each bind sets the text, the check state and a new listener
        // holding the current position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        TextView payWay = convertView.findViewById(R.id.tv_pay_way);
        CompoundButton select = convertView.findViewById(R.id.rb_select);
        payWay.setText(list.get(position).getPayWay());
        // The button does not react to taps, so its checked state changes only through
        // mSelectedstr.
        select.setClickable(false);
        select.setChecked(position == mSelectedstr);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the position captured at bind, and tapping the row that is already
                // selected reports it again.
                mSelectedstr = position;
                notifyDataSetChanged();
                if (iItem != null) {
                    iItem.selected(list.get(position));
                }
            }
        });
        return convertView;
    }
}
