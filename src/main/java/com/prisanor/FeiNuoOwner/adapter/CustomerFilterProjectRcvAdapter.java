/*
 * Shows each project name as a tag whose look depends on its check flag. Checked items get the
 * selected background and the tab color, and unchecked items get the default background and black
 * text.
 */
package com.prisanor.FeiNuoOwner.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.AllProjectBean;

import java.util.List;

public class CustomerFilterProjectRcvAdapter extends BaseQuickAdapter<AllProjectBean.RetvalueBean.FthProjectBean, BaseViewHolder> {
    public CustomerFilterProjectRcvAdapter(int layoutResId, @Nullable List<AllProjectBean.RetvalueBean.FthProjectBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllProjectBean.RetvalueBean.FthProjectBean item) {
        TextView tv_project_name = (TextView) helper.getView(R.id.tv_project_name);
        tv_project_name.setText(item.getName());
        // Both branches set the background and the text color, because a reused view would
        // otherwise keep the other state's styling. The early return skips the unchecked styling.
        if (item.isCheck()) {
            tv_project_name.setBackgroundResource(R.drawable.act_cust_time_tv_selected_bg);
            tv_project_name.setTextColor(this.mContext.getResources().getColor(R.color.tab_order_color));
            return;
        }
        tv_project_name.setBackgroundResource(R.drawable.cust_time_tv_bg);
        tv_project_name.setTextColor(this.mContext.getResources().getColor(R.color.black_color));
    }
}
