/*
 * Supplies one row per SchedulingBean to the project's BaseAdapter. Each holder is built with the
 * activity, the whole list and the item-click listener, and is told at bind time which entry to
 * show.
 */
package com.prisanor.FeiNuoOwner.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.bean.SchedulingBean;
import com.prisanor.FeiNuoOwner.view.holder.SchedulingHolder;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;

import java.util.List;

public class SchedulingAdapter extends BaseAdapter {
    private Activity activity;

    private List<SchedulingBean> list;
    private SchedulingHolder schedulingHolder;

    private OnItemClickListener onItemClickListener;

    public SchedulingAdapter(Activity activity, List<SchedulingBean> beans) {
        this.activity = activity;

        this.list = beans;
    }

    /**
     * onItemClickListener is read here, so setOnItemClickListener must be called before holders
     * are created.
     */
    @Override
    public BaseViewHolder createRelHolder(ViewGroup parent, int type) {

        schedulingHolder = new SchedulingHolder(activity, LayoutInflater.from(activity).inflate(R.layout.item_scheduling, null),list ,onItemClickListener );
        return schedulingHolder;
    }

    /**
     * Requires a non-null list; an empty list yields no rows and no placeholder.
     */
    @Override
    public int getRelItemCount() {
        return list.size();
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnChildClickListener(OnChildClickListener listener) {

    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Offsets by the header count so that init receives a data index starting at 0.
        holder.init(position - mHeadViews.size());

    }
}
