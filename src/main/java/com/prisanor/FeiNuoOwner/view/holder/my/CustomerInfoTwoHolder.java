/*
 * Binds a single label entry's text into tvName, indexing the label list given at construction by
 * position.
 */
package com.prisanor.FeiNuoOwner.view.holder.my;

import android.view.View;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.CustomerInfomationBean;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;

import java.util.List;

public class CustomerInfoTwoHolder extends BaseViewHolder {
    private View itemView;
    private TextView tvName;
    private List<CustomerInfomationBean.RetvalueBean.LableBean.LabelBean> bean;
    public CustomerInfoTwoHolder(View itemView, List<CustomerInfomationBean.RetvalueBean.LableBean.LabelBean> bean) {
        super(itemView);
        this.itemView =itemView;
        this.bean = bean;

    }

    @Override
    public void init(int position) {
        tvName = itemView.findViewById(R.id.tvName);

        // Position must be within the label list's size, or get throws IndexOutOfBoundsException.
        tvName.setText(bean.get(position).getLabel());
    }
}
