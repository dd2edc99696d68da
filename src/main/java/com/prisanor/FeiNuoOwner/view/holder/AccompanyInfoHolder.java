/*
 * Binds one row of the companion list. The row's data comes from the shared MyApplication.bean
 * rather than from the adapter: each position reads the matching entry of its ry_json list to fill
 * in name, ID, phone and type. A tap on the edit area is reported back through the child-click
 * listener.
 */
package com.prisanor.FeiNuoOwner.view.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.MyApplication;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.bean.TripInfoBean;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;

/**
 * 随行人员
 */

public class AccompanyInfoHolder extends BaseViewHolder {
    private TextView tvCount, tvName, tvCardNumber, tvPhoneNumber, tvRelation;
    private LinearLayout llEdit;
    private View itemView;
    private BaseAdapter.OnChildClickListener onChildClickListener;
    public AccompanyInfoHolder(View itemView, BaseAdapter.OnChildClickListener onChildClickListener) {
        super(itemView);
        this.itemView = itemView;
        this.onChildClickListener = onChildClickListener;
    }

    @Override
    public void init(final int position) {
        // The views are looked up again on every bind, because this holder keeps no state between
        // rows.
        tvCount = (TextView) itemView.findViewById(R.id.tvCount);
        llEdit = (LinearLayout) itemView.findViewById(R.id.llEdit);
        tvName = (TextView) itemView.findViewById(R.id.tvName);
        tvCardNumber = (TextView) itemView.findViewById(R.id.tvCardNumber);
        tvPhoneNumber = (TextView) itemView.findViewById(R.id.tvPhoneNumber);
        tvRelation = (TextView) itemView.findViewById(R.id.tvRelation);
        // The label is 1-based, so position 0 shows 陪同人员1.
        tvCount.setText("陪同人员" + (position + 1));
        // position must be below the size of ry_json, so the adapter's item count has to match
        // that static list.
        tvName.setText(MyApplication.bean.getRy_json().get(position).getName());
        tvCardNumber.setText(MyApplication.bean.getRy_json().get(position).getId());
        tvPhoneNumber.setText(MyApplication.bean.getRy_json().get(position).getTel());
        tvRelation.setText(MyApplication.bean.getRy_json().get(position).getType());
        // NoDoubleClickListener filters out repeated taps. The callback receives the llEdit view
        // and the position, so the caller knows which row's edit button was pressed.
        llEdit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                onChildClickListener.onChildClick(llEdit, position);
            }
        });

    }
}
