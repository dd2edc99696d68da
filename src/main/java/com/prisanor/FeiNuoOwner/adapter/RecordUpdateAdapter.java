/*
 * Supplies rows to the project's BaseAdapter from a list of VisitTimeBean, or a single placeholder
 * row when that list is null or empty. The base class asks getRelItemCount for the row count and
 * createRelHolder for holders. Each holder receives the full list, and onBindViewHolder tells it
 * which entry to show.
 */
package com.prisanor.FeiNuoOwner.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.bean.VisitTimeBean;
import com.prisanor.FeiNuoOwner.view.holder.RecordUpdateHolder;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.view.holder.base.NoDataEmpty;

import java.util.List;

public class RecordUpdateAdapter extends BaseAdapter {
    private Activity activity;
    private RecordUpdateHolder holder;
    /**
     * Passed to every placeholder holder.
     */
    private String empty= "DADA_NONE";
    private List<VisitTimeBean> beans;

    private OnItemClickListener onItemClickListener;
    private OnChildClickListener onChildClickListener;

    public RecordUpdateAdapter(Activity activity, List<VisitTimeBean> beans) {
        this.activity = activity;
        this.beans = beans;
    }

    /**
     * The holder kind is chosen from the list's state when the holder is created, not from the
     * type argument.
     */
    @Override
    public BaseViewHolder createRelHolder(ViewGroup parent, int type) {
        if (beans == null || beans.size() == 0) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_no_data, parent, false);
            return new NoDataEmpty(view, empty);
        }
        holder = new RecordUpdateHolder(LayoutInflater.from(activity).inflate(R.layout.item_record_update, null), beans);
        return holder;
    }

    @Override
    public int getRelItemCount() {
        // For example, an empty list gives 1 (the placeholder) and three beans give 3.
        return beans == null || beans.size() == 0 ? 1 : beans.size();
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnChildClickListener(OnChildClickListener listener) {
        onChildClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Subtracting the header count turns the adapter position into a data index, so the first
        // row after the headers gets 0.
        holder.init(position - mHeadViews.size());

    }
}
