/*
 * Shows a list of text entries, each row showing its content and reporting taps on the row root
 * through the child click callback. The count comes from dataList, and each position has its own
 * view type.
 */
package com.prisanor.FeiNuoOwner.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.LocationCompleteSetBean;

import java.util.List;

public class LocationCompleteSetAdapter extends BaseQuickAdapter<LocationCompleteSetBean, BaseViewHolder> {
    private Context context;
    private List<LocationCompleteSetBean> dataList;
    private int layout;

    public LocationCompleteSetAdapter(Context context, List<LocationCompleteSetBean> dataList, int layout) {
        super(layout, dataList);
        this.context = context;
        this.dataList = dataList;
        this.layout = layout;
    }

    @Override
    public int getItemCount() {
        // Only data rows are counted, and a null list throws here.
        return this.dataList.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, LocationCompleteSetBean item) {
        ((TextView) helper.getView(R.id.tv)).setText(item.getContent());
        helper.addOnClickListener(R.id.root);
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so a row's views are only reused for the same position.
        return position;
    }
}
