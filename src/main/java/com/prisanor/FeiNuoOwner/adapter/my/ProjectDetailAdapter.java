/*
 * Shows project detail entries through ProjectDetailHolder. When the list is null or empty, the
 * adapter reports one row and renders it as a NoDataEmpty placeholder. Each holder gets the whole
 * list and pulls its entry by the index passed to init.
 */
package com.prisanor.FeiNuoOwner.adapter.my;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.bean.ProjectDetailBean;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.view.holder.base.NoDataEmpty;
import com.prisanor.FeiNuoOwner.view.holder.my.ProjectDetailHolder;

import java.util.List;

/**
 * 项目详情的adapter界面
 */
public class ProjectDetailAdapter extends BaseAdapter {
    /**
     * Marker string handed to the NoDataEmpty placeholder.
     */
    private String empty = "DADA_NONE";
    private List<ProjectDetailBean.RetvalueBean> list;
    private Activity activity;

    private BaseAdapter.OnItemClickListener onItemClickListener;
    private BaseAdapter.OnChildClickListener onChildClickListener;
    private ProjectDetailHolder projectDetailHolder;


    public ProjectDetailAdapter(Activity activity, List<ProjectDetailBean.RetvalueBean> list) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public BaseViewHolder createRelHolder(ViewGroup parent, int viewType) {
        // The empty check runs each time a holder is created, so the placeholder is picked only
        // while the list stays null or empty; viewType is not consulted.
        if (list == null || list.size() == 0) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_no_data, parent, false);
            return new NoDataEmpty(view, empty);
        }
        projectDetailHolder = new ProjectDetailHolder(LayoutInflater.from(activity).inflate(R.layout.item_project_detail, null), list);
        return projectDetailHolder;
    }

    @Override
    public int getRelItemCount() {
        // Returns 1 for a null or empty list so that the placeholder row exists; for example, 0
        // entries give 1 row and 4 entries give 4.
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
        // Header rows are subtracted to turn the adapter position into an index into list.
        baseViewHolder.init(position - mHeadViews.size());
    }
}
