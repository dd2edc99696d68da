/*
 * Shows the team members of a customer project by building a RelevantTeamHolder per row. Each
 * holder receives the activity and the whole team list and binds itself from an index. There is no
 * placeholder row, so an empty list shows no rows.
 */
package com.prisanor.FeiNuoOwner.adapter.my;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.bean.CustomerProjectBean;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.view.holder.my.RelevantTeamHolder;

import java.util.List;

public class RelevantTeamAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Must be non-null, because getRelItemCount reads its size directly.
     */
    private List<CustomerProjectBean.RetvalueBean.ProjectBean.TeamBean> bean;

    private RelevantTeamHolder relevantTeamHolder;
    private BaseAdapter.OnItemClickListener onItemClickListener;
    private BaseAdapter.OnChildClickListener onChildClickListener;

    public RelevantTeamAdapter(Activity activity, List<CustomerProjectBean.RetvalueBean.ProjectBean.TeamBean> bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public BaseViewHolder createRelHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without a parent, so the root's layout attributes in
        // item_relevant_team are not applied.
        relevantTeamHolder = new RelevantTeamHolder(activity, LayoutInflater.from(activity).inflate(R.layout.item_relevant_team, null), bean);
        return relevantTeamHolder;
    }

    @Override
    public int getRelItemCount() {
        return bean.size();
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
        // Header rows are subtracted so that the holder gets an index into bean.
        baseViewHolder.init(position - mHeadViews.size());
    }
}
