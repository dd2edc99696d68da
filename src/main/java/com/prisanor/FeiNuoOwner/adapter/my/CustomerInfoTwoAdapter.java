/*
 * Lists one label group's LabelBean entries through BaseAdapter, one CustomerInfoTwoHolder row
 * each.
 */
package com.prisanor.FeiNuoOwner.adapter.my;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.bean.CustomerInfomationBean;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.view.holder.my.CustomerInfoTwoHolder;

import java.util.List;

public class CustomerInfoTwoAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * The LabelBean entries to show; must be non-null, since its size is the row count, and an
     * empty list gives no rows.
     */
    private List<CustomerInfomationBean.RetvalueBean.LableBean.LabelBean> bean;
    private OnItemClickListener onItemClickListener;
    private OnChildClickListener onChildClickListener;
    private CustomerInfoTwoHolder customerInfoTwoHolder;

    public CustomerInfoTwoAdapter(Activity activity, List<CustomerInfomationBean.RetvalueBean.LableBean.LabelBean> bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public BaseViewHolder createRelHolder(ViewGroup parent, int viewType) {
        // The holder receives only the list, inflated without a parent, so
        // item_customer_info_two's root layout_* attributes are dropped.
        customerInfoTwoHolder = new CustomerInfoTwoHolder(LayoutInflater.from(activity).inflate(R.layout.item_customer_info_two, null), bean);
        return customerInfoTwoHolder;
    }

    @Override
    public int getRelItemCount() {
        return bean.size();
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void setOnChildClickListener(OnChildClickListener listener) {
        this.onChildClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Header rows from mHeadViews are subtracted so index 0 is the first list entry; with one
        // header, position 1 maps to 0.
        holder.init(position - mHeadViews.size());
    }
}
