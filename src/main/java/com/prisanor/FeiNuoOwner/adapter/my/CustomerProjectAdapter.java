/*
 * Shows a customer's projects through BaseAdapter, one CustomerProjectHolder per project, or a
 * single NoDataEmpty row when the bean or its project list is null or empty.
 */
package com.prisanor.FeiNuoOwner.adapter.my;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.bean.CustomerProjectBean;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.view.holder.base.NoDataEmpty;
import com.prisanor.FeiNuoOwner.view.holder.my.CustomerProjectHolder;

public class CustomerProjectAdapter extends BaseAdapter {
    /**
     * Handed unchanged to NoDataEmpty for the placeholder row.
     */
    private String empty = "DADA_NONE";
    private Activity activity;
    private CustomerProjectBean.RetvalueBean bean;
    private CustomerProjectHolder customerProjectHolder;
    private OnItemClickListener onItemClickListener;
    private OnChildClickListener onChildClickListener;

    public CustomerProjectAdapter(Activity activity, CustomerProjectBean.RetvalueBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public BaseViewHolder createRelHolder(ViewGroup parent, int viewType) {
        // Must agree with getRelItemCount: every empty case there counts 1, and that one row is
        // the placeholder built here.
        if (bean == null || bean.getProject() == null || bean.getProject().size() == 0) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_no_data, parent, false);
            return new NoDataEmpty(itemView, empty);
        }
        // Inflated against parent without attaching, so the root layout_* attributes apply. The
        // child listener is captured now, so set it before rows are created.
        customerProjectHolder = new CustomerProjectHolder(activity, LayoutInflater.from(activity).inflate(R.layout.item_customer_project, parent, false), bean, onChildClickListener);
        return customerProjectHolder;
    }

    @Override
    public int getRelItemCount() {
        // A null bean, a null project list or 0 projects all give 1; 3 projects give 3.
        return bean != null && bean.getProject() != null && bean.getProject().size() != 0 ? bean.getProject().size() : 1;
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
        // Skips header rows; in the empty case, position minus headers is 0 for the placeholder.
        holder.init(position - mHeadViews.size());
    }
}
