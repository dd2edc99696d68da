/*
 * Lists customer analysis rank entries through BaseAdapter, one CustomerAnalysisHolder row per
 * entry of the given list.
 */
package com.prisanor.FeiNuoOwner.adapter.my;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.bean.CustomerAnalysisBean;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.view.holder.my.CustomerAnalysisHolder;

import java.util.List;

public class CustomerAnalysisAdapter extends BaseAdapter {
    private Activity activity;
    private List<CustomerAnalysisBean.RetvalueBean.ListBean> listBeans;
    private CustomerAnalysisHolder customerAnalysisHolder;
    private OnItemClickListener onItemClickListener;
    private OnChildClickListener onChildClickListener;

    public CustomerAnalysisAdapter(Activity activity, List<CustomerAnalysisBean.RetvalueBean.ListBean> listBeans) {
        this.listBeans = listBeans;
        this.activity = activity;
    }

    @Override
    public BaseViewHolder createRelHolder(ViewGroup parent, int viewType) {
        // The holder receives only the list; inflating with a null parent drops the root layout_*
        // attributes of item_cusomer_rank.
        customerAnalysisHolder = new CustomerAnalysisHolder(LayoutInflater.from(activity).inflate(R.layout.item_cusomer_rank, null), listBeans);
        return customerAnalysisHolder;
    }

    @Override
    public int getRelItemCount() {
        // listBeans must be non-null; an empty list yields zero rows, with no placeholder, unlike
        // the adapters here that fall back to NoDataEmpty.
        return listBeans.size();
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
        // Converts the adapter position to a list index by removing the header rows counted in
        // mHeadViews.
        holder.init(position - mHeadViews.size());

    }
}
