/*
 * Lists follow-up records through BaseAdapter, one FollowUpHolder per record, or one NoDataEmpty
 * row when the list is null or empty.
 */
package com.prisanor.FeiNuoOwner.adapter.my;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.bean.FollowUpListBean;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.view.holder.base.NoDataEmpty;
import com.prisanor.FeiNuoOwner.view.holder.my.FollowUpHolder;

import java.util.List;

public class FollowUpAdapter extends BaseAdapter {
    /**
     * Handed to NoDataEmpty as its placeholder string.
     */
    private String empty = "DADA_NONE";
    private Activity activity;
    private List<FollowUpListBean.RetvalueBean> list;
    private FollowUpHolder followUpHolder;
    private OnItemClickListener onItemClickListener;
    private OnChildClickListener onChildClickListener;

    public FollowUpAdapter(Activity activity, List<FollowUpListBean.RetvalueBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public BaseViewHolder createRelHolder(ViewGroup parent, int viewType) {
        // Paired with getRelItemCount, which returns 1 for a null or empty list, so exactly this
        // placeholder is created.
        if (list == null || list.size() == 0) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_no_data, parent, false);
            return new NoDataEmpty(itemView, empty);
        }
        // Unlike the placeholder, this row is inflated with no parent, so item_follow_up's root
        // layout_* attributes are not applied. The holder gets only the list.
        followUpHolder = new FollowUpHolder(LayoutInflater.from(activity).inflate(R.layout.item_follow_up, null), list);
        return followUpHolder;
    }

    @Override
    public int getRelItemCount() {
        // Null or 0 entries give 1 row; 5 entries give 5.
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
        // Subtracts header rows so data index 0 is the first record.
        holder.init(position - mHeadViews.size());
    }
}
