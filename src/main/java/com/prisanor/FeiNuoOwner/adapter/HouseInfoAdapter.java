/*
 * RecyclerView adapter for a house list with a header row at position 0 followed by one row per
 * item. A null or empty list instead shows a single no-data row. Each item holder receives the
 * whole list and picks its entry from the index it is bound with. Binding subtracts the footer
 * count, not the header count, so the index passed on still counts the header row.
 */
package com.prisanor.FeiNuoOwner.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.bean.HouseInfoBean;
import com.prisanor.FeiNuoOwner.view.holder.HouseInfoHolder;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.view.holder.base.NoDataEmpty;

import java.util.List;

public class HouseInfoAdapter extends BaseAdapter {
    private Activity activity;
    private String empty = "DADA_NONE";
    private HeaderViewHolder headerViewHolder;
    private HouseInfoHolder houseInfoHolder;
    private List<HouseInfoBean.RetvalueBean> list;
    private BaseAdapter.OnChildClickListener onChildClickListener;
    private BaseAdapter.OnItemClickListener onItemClickListener;
    /**
     * View type returned only for position 0.
     */
    private int TYPE_HEADER = 1001;

    @Override
    public int getRelItemCount() {
        // The extra row is the header. For example, 3 houses give 4 rows, and an empty list gives
        // 1 row.
        return (list == null || list.size() == 0) ? 1 : this.list.size() + 1;
    }

    public HouseInfoAdapter(Activity activity, List<HouseInfoBean.RetvalueBean> list) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is reported as the header type even when the list is empty.
        if (position == 0) {
            return this.TYPE_HEADER;
        }
        return super.getItemViewType(position);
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
        // The empty check runs before the view type check, so the no-data row wins over the header
        // type at position 0.
        if (list == null || list.size() == 0) {
            return new NoDataEmpty(LayoutInflater.from(this.activity).inflate(R.layout.item_no_data, parent, false), this.empty);
        } else if (viewType == this.TYPE_HEADER) {
            this.headerViewHolder = new HeaderViewHolder(View.inflate(this.activity, R.layout.item_house_head_gp, null));
            return this.headerViewHolder;
        } else {
            // Each item holder gets the full list, not just one entry.
            this.houseInfoHolder = new HouseInfoHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_house_info, null), this.list);
            return this.houseInfoHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // With no footer views, the header binds with 0 and the first house row binds with 1.
        holder.init(position - this.mFootViews.size());
    }

    /**
     * Header row with a fixed layout; init does nothing, so binding leaves it unchanged.
     */
    class HeaderViewHolder extends BaseViewHolder {
        @Override
        public void init(int position) {
        }

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
