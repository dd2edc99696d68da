/*
 * Feeds the list of unselected entries into the project's BaseAdapter and creates a NoAddedHolder
 * per row. Each holder receives the whole list and the item click listener, then fills itself from
 * an index.
 */
package com.prisanor.FeiNuoOwner.adapter.my;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.bean.AddStateBean;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.view.holder.my.NoAddedHolder;

import java.util.List;

/**
 * 未添加项的adapter界面
 */
public class NoAddedAdapter extends BaseAdapter {

    private List<AddStateBean.RetvalueBean.UnselectedBean> list;
    private Activity activity;

    /**
     * Handed to holders only when they are created, so it must be set before the list first lays
     * out rows.
     */
    private BaseAdapter.OnItemClickListener onItemClickListener;
    private BaseAdapter.OnChildClickListener onChildClickListener;
    private NoAddedHolder noAddedHolder;

    public NoAddedAdapter(Activity activity, List<AddStateBean.RetvalueBean.UnselectedBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public BaseViewHolder createRelHolder(ViewGroup parent, int viewType) {
        noAddedHolder = new NoAddedHolder(LayoutInflater.from(activity).inflate(R.layout.item_noadded, null), list, onItemClickListener);
        return noAddedHolder;
    }

    @Override
    public int getRelItemCount() {
        return list.size();
    }

    @Override
    public void setOnItemClickListener(BaseAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void setOnChildClickListener(BaseAdapter.OnChildClickListener listener) {
        this.onChildClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int position) {
        // Subtracts the header count so that holders get an index into list; with one header,
        // adapter position 3 binds entry 2.
        baseViewHolder.init(position - mHeadViews.size());
    }
}
