/*
 * Lists AddStateBean select entries through BaseAdapter, one AddedHolder row per entry.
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
import com.prisanor.FeiNuoOwner.view.holder.my.AddedHolder;

import java.util.List;

public class AddedAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Must be non-null, since getRelItemCount calls size() unguarded; an empty list gives no rows
     * and no placeholder.
     */
    private List<AddStateBean.RetvalueBean.SelectBean> list;
    private AddedHolder addedHolder;
    private OnItemClickListener onItemClickListener;
    private OnChildClickListener onChildClickListener;

    public AddedAdapter(Activity activity, List<AddStateBean.RetvalueBean.SelectBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public BaseViewHolder createRelHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_* attributes on item_added's root are not
        // applied. The item listener is captured now, so set it before rows are created.
        addedHolder = new AddedHolder(LayoutInflater.from(activity).inflate(R.layout.item_added, null), list, onItemClickListener);
        return addedHolder;
    }

    @Override
    public int getRelItemCount() {
        return list.size();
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
        // Position minus the header count is the index into list.
        holder.init(position - mHeadViews.size());
    }
}
