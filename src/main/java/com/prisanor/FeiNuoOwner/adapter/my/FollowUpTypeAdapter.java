/*
 * Lists SelectProjectBean choices through BaseAdapter, one FollowUpTypeHolder per choice, or a
 * single NoDataEmpty row when the list is null or empty.
 */
package com.prisanor.FeiNuoOwner.adapter.my;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.bean.SelectProjectBean;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.view.holder.base.NoDataEmpty;
import com.prisanor.FeiNuoOwner.view.holder.my.FollowUpTypeHolder;

import java.util.List;

public class FollowUpTypeAdapter extends BaseAdapter {
    /**
     * Passed unchanged to NoDataEmpty for the placeholder row.
     */
    private String empty = "DADA_NONE";
    private Activity activity;
    private List<SelectProjectBean> list;
    private FollowUpTypeHolder followUpTypeHolder;
    private OnItemClickListener onItemClickListener;
    private OnChildClickListener onChildClickListener;


    public FollowUpTypeAdapter(Activity activity, List<SelectProjectBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public BaseViewHolder createRelHolder(ViewGroup parent, int viewType) {
        // Must stay in step with getRelItemCount, which counts 1 in exactly this case.
        if (list == null || list.size() == 0) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_no_data, parent, false);
            return new NoDataEmpty(itemView, empty);
        }
        // The item listener is captured at creation, so call setOnItemClickListener before rows
        // are built; later calls leave existing holders on the old one. A null parent drops the
        // root layout_* attributes.
        followUpTypeHolder = new FollowUpTypeHolder(LayoutInflater.from(activity).inflate(R.layout.item_select_project, null), onItemClickListener, list);
        return followUpTypeHolder;
    }

    @Override
    public int getRelItemCount() {
        // An empty list counts 1, for the placeholder; 4 entries count 4.
        return list != null && list.size() != 0 ? list.size() : 1;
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
        // Removes the mHeadViews count to get the index into list.
        holder.init(position - mHeadViews.size());
    }
}
