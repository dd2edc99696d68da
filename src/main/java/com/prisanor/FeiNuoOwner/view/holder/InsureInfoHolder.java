/*
 * Binds one row of the insurance list. The row shows a 1-based insured-person label, plus the
 * name, policy number, start and due dates from each entry's nested fthinsurance object. A tap
 * anywhere on the row reports the row view and position to the item-click listener.
 */
package com.prisanor.FeiNuoOwner.view.holder;

import android.view.View;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.bean.InsuranceListBean;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;

import java.util.List;

/**
 * 保险列表
 */

public class InsureInfoHolder extends BaseViewHolder {
    private TextView tvName, tvNumber, tvStartTime, tvEndTime,tvCount;
    private View itemView;
    private BaseAdapter.OnItemClickListener onItemClickListener;
    private List<InsuranceListBean.RetvalueBean> list;
    public InsureInfoHolder(View itemView, List<InsuranceListBean.RetvalueBean> list, BaseAdapter.OnItemClickListener onItemClickListener) {
        super(itemView);
        this.itemView = itemView;
        this.list = list;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void init(final int position) {
        tvName = (TextView) itemView.findViewById(R.id.tvName);
        tvNumber = (TextView) itemView.findViewById(R.id.tvNumber);
        tvStartTime = (TextView) itemView.findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) itemView.findViewById(R.id.tvEndTime);
        tvCount = (TextView) itemView.findViewById(R.id.tvCount);
        // Position 0 shows 被保人1.
        tvCount.setText("被保人"+(position+1));
        // Every field comes from getFthinsurance() of the same entry, so that nested object must
        // be present for each position.
        tvName.setText(list.get(position).getFthinsurance().getName());
        tvNumber.setText(list.get(position).getFthinsurance().getPolicy_number());
        tvStartTime.setText(list.get(position).getFthinsurance().getEffective_time());
        tvEndTime.setText(list.get(position).getFthinsurance().getDue_time());
        // The listener is reattached on each bind, so a recycled row always reports the position
        // it currently shows. NoDoubleClickListener filters out repeated taps.
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                onItemClickListener.onItemClick(itemView, position);
            }
        });
    }
}
