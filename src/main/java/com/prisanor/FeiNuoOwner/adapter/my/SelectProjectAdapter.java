/*
 * Lists projects to choose from through SelectProjectHolder, giving each holder the item click
 * listener and the full list so it can bind by index and report taps. A null or empty list is
 * shown as one NoDataEmpty placeholder row instead.
 */
package com.prisanor.FeiNuoOwner.adapter.my;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.bean.ProjectBean;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.view.holder.base.NoDataEmpty;
import com.prisanor.FeiNuoOwner.view.holder.my.SelectProjectHolder;

import java.util.List;

/**
 * 选择项目的adapter界面
 */
public class SelectProjectAdapter extends BaseAdapter {

    /**
     * Marker string passed to the placeholder holder.
     */
    private String empty = "DADA_NONE";
    private List<ProjectBean.RetvalueBean> list;
    private Activity activity;

    /**
     * Captured when a holder is created, so it must be set before rows are first built; holders
     * made earlier keep the old value.
     */
    private BaseAdapter.OnItemClickListener onItemClickListener;
    private BaseAdapter.OnChildClickListener onChildClickListener;
    private SelectProjectHolder selectProjectHolder;

    public SelectProjectAdapter(Activity activity, List<ProjectBean.RetvalueBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public BaseViewHolder createRelHolder(ViewGroup parent, int viewType) {
        // The holder type is picked from the list's state at creation time, not from viewType.
        if (list == null || list.size() == 0) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_no_data, parent, false);
            return new NoDataEmpty(view, empty);
        }
        selectProjectHolder = new SelectProjectHolder(LayoutInflater.from(activity).inflate(R.layout.item_select_project, null), onItemClickListener, list);
        return selectProjectHolder;
    }


    @Override
    public int getRelItemCount() {
        // A null or empty list counts as one row for the placeholder; three projects give three
        // rows.
        return (list != null && list.size() != 0) ? list.size() : 1;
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
        // Removes header rows from the position to get an index into list.
        baseViewHolder.init(position - mHeadViews.size());
    }
}
