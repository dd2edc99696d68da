/*
 * RecyclerView adapter over the ry_json list of the static MyApplication.bean. It shows a single
 * no-data row when the bean or its list is null or empty. Each real row gets an
 * AccompanyInfoHolder wired to the child click listener. Binding shifts the adapter position by
 * the header count before the holder reads its item.
 */
package com.prisanor.FeiNuoOwner.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisanor.FeiNuoOwner.MyApplication;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.view.holder.AccompanyInfoHolder;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.view.holder.base.NoDataEmpty;

public class AccompanyInfoAdapter extends BaseAdapter {
    private AccompanyInfoHolder accompanyInfoHolder;
    private Activity activity;
    /**
     * Marker text handed to the no-data holder.
     */
    private String empty = "DADA_NONE";
    private BaseAdapter.OnChildClickListener onChildClickListener;
    private BaseAdapter.OnItemClickListener onItemClickListener;

    @Override
    public int getRelItemCount() {
        // The empty case still counts one row so the placeholder is shown. For example, a list of
        // 3 gives 3 rows, and a null bean gives 1.
        if (MyApplication.bean == null || MyApplication.bean.getRy_json() == null || MyApplication.bean.getRy_json().size() == 0) {
            return 1;
        }
        return MyApplication.bean.getRy_json().size();
    }

    public AccompanyInfoAdapter(Activity activity) {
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
        // Uses the same test as getRelItemCount, so the placeholder holder matches the single
        // counted row.
        if (MyApplication.bean == null || MyApplication.bean.getRy_json() == null || MyApplication.bean.getRy_json().size() == 0) {
            return new NoDataEmpty(LayoutInflater.from(this.activity).inflate(R.layout.item_no_data, parent, false), this.empty);
        }
        // The field keeps only the most recently created holder; each call overwrites it.
        this.accompanyInfoHolder = new AccompanyInfoHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_accompany_info, null), this.onChildClickListener);
        return this.accompanyInfoHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // With one header view, adapter position 1 binds item 0.
        holder.init(position - this.mHeadViews.size());
    }
}
