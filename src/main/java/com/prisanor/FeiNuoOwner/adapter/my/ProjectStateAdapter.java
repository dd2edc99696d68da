/*
 * Lists a user's projects through DealViewHolder, handing each holder the item click listener and
 * the full project list. Each holder fills itself from the index passed to init. A null or empty
 * list is shown as a single NoDataEmpty placeholder row.
 */
package com.prisanor.FeiNuoOwner.adapter.my;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.bean.MyObjectBean;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.view.holder.base.NoDataEmpty;
import com.prisanor.FeiNuoOwner.view.holder.my.DealViewHolder;

import java.util.List;

/* 项目进度的adapter界面
 */
public class ProjectStateAdapter extends BaseAdapter {
    /**
     * Marker string passed to the placeholder holder.
     */
    private String empty = "DADA_NONE";
    private List<MyObjectBean.RetvalueBean.ProjectBean> list;
    private Activity activity;
    private DealViewHolder dealViewHolder;

    /**
     * Read when a DealViewHolder is built, so it should be set before rows are first created;
     * holders made earlier keep the old value.
     */
    private BaseAdapter.OnItemClickListener onItemClickListener;
    private BaseAdapter.OnChildClickListener onChildClickListener;

    public ProjectStateAdapter(Activity activity, List<MyObjectBean.RetvalueBean.ProjectBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public BaseViewHolder createRelHolder(ViewGroup parent, int viewType) {
        if (list == null || list.size() == 0) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_no_data, parent, false);
            return new NoDataEmpty(view, empty);
        }
        dealViewHolder = new DealViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_project, null), onItemClickListener, list);
        return dealViewHolder;
    }

    @Override
    public int getRelItemCount() {
        // Gives one row for a null or empty list so the placeholder can be shown; otherwise there
        // is one row per project.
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

    /**
     * Converts the adapter position to a list index by removing header rows; for example, position
     * 2 with one header binds project 1.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int position) {
        /*绑定数据*/
        baseViewHolder.init(position - mHeadViews.size());
    }
}
