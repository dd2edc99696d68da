/*
 * Supplies rows to the project's BaseAdapter from a list of RelevantTeamBean.RetvalueBean, showing
 * a single placeholder row when the list is null or empty. Each real row's holder receives the
 * activity, the whole list and the child-click listener, and onBindViewHolder tells it which entry
 * to show.
 */
package com.prisanor.FeiNuoOwner.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.bean.RelevantTeamBean;
import com.prisanor.FeiNuoOwner.view.holder.RelevantTeanHolder;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.view.holder.base.NoDataEmpty;

import java.util.List;

public class RelevantTeanAdapter extends BaseAdapter {
    private Activity activity;

    private List<RelevantTeamBean.RetvalueBean> list;
    private RelevantTeanHolder relevantTeanHolder;
    private String empty= "DADA_NONE";

    private OnItemClickListener onItemClickListener;
    private OnChildClickListener onChildClickListener;

    public RelevantTeanAdapter(Activity activity, List<RelevantTeamBean.RetvalueBean> beans) {
        this.activity = activity;

        this.list = beans;
    }

    /**
     * onChildClickListener is read when the holder is created, so setOnChildClickListener must be
     * called before holders are created for them to receive it.
     */
    @Override
    public BaseViewHolder createRelHolder(ViewGroup parent, int type) {
        if (list == null || list.size() == 0) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_no_data, parent, false);
            return new NoDataEmpty(view, empty);
        }
        relevantTeanHolder = new RelevantTeanHolder(activity, LayoutInflater.from(activity).inflate(R.layout.item_team_relevant, null), onChildClickListener, list);
        return relevantTeanHolder;
    }

    @Override
    public int getRelItemCount() {
        // A null or empty list counts as one row for the placeholder; otherwise there is one row
        // per entry.
        return list == null || list.size() == 0 ? 1 : list.size();
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {

    }

    @Override
    public void setOnChildClickListener(OnChildClickListener listener) {
        onChildClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Header views come first, so their count is subtracted to get the list index.
        holder.init(position - mHeadViews.size());

    }
}
