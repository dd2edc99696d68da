/*
 * Shows a customer's label groups through BaseAdapter, one CustomerInfoHolder row per entry of the
 * bean's getLable() list.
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
import com.prisanor.FeiNuoOwner.view.holder.my.CustomerInfoHolder;

public class CustomerInfoAdapter extends BaseAdapter {
    private Activity activity;
    private OnItemClickListener onItemClickListener;
    private OnChildClickListener onChildClickListener;
    private CustomerInfoHolder customerInfoHolder;
    /**
     * Both the bean and its getLable() list must be non-null, since getRelItemCount reads the size
     * with no check.
     */
    private CustomerInfomationBean.RetvalueBean bean;

    public CustomerInfoAdapter(Activity activity, CustomerInfomationBean.RetvalueBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public BaseViewHolder createRelHolder(ViewGroup parent, int viewType) {
        // Each holder gets the Activity, the whole bean and the item listener as it is at this
        // moment, so setOnItemClickListener belongs before the first layout. With a null parent,
        // the root layout_* attributes are ignored.
        customerInfoHolder = new CustomerInfoHolder(activity, LayoutInflater.from(activity).inflate(R.layout.item_customer_info, null), bean, onItemClickListener);
        return customerInfoHolder;
    }

    @Override
    public int getRelItemCount() {
        return bean.getLable().size();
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
        // Index into getLable() after skipping header rows.
        holder.init(position - mHeadViews.size());

    }
}
