/*
 * RecyclerView adapter over an insurance list passed in at construction. A null or empty list
 * shows a single no-data row. Each real row gets an InsureInfoHolder holding the whole list and
 * the item click listener. Binding shifts the position by the header count.
 */
package com.prisanor.FeiNuoOwner.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.bean.InsuranceListBean;
import com.prisanor.FeiNuoOwner.view.holder.InsureInfoHolder;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.view.holder.base.NoDataEmpty;

import java.util.List;

public class InsureInfoAdapter extends BaseAdapter {
    private Activity activity;
    private String empty = "DADA_NONE";
    private InsureInfoHolder insureInfoHolder;
    private List<InsuranceListBean.RetvalueBean> list;
    private BaseAdapter.OnChildClickListener onChildClickListener;
    private BaseAdapter.OnItemClickListener onItemClickListener;

    @Override
    public int getRelItemCount() {
        // The placeholder still needs one counted row. For example, 5 policies give 5 rows, and a
        // null list gives 1 row.
        if (list == null || list.size() == 0) {
            return 1;
        }
        return this.list.size();
    }

    public InsureInfoAdapter(Activity activity, List<InsuranceListBean.RetvalueBean> list) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public void setOnItemClickListener(BaseAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void setOnChildClickListener(BaseAdapter.OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    @Override
    public BaseViewHolder createRelHolder(ViewGroup parent, int viewType) {
        // Matches the count test, so the single counted row becomes the no-data holder.
        if (list == null || list.size() == 0) {
            return new NoDataEmpty(LayoutInflater.from(this.activity).inflate(R.layout.item_no_data, parent, false), this.empty);
        }
        // The item click listener is passed here; the child click listener set on this adapter is
        // not passed on.
        this.insureInfoHolder = new InsureInfoHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_insure_info, null), this.list, this.onItemClickListener);
        return this.insureInfoHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // With one header view, adapter position 1 binds list index 0.
        holder.init(position - this.mHeadViews.size());
    }
}
