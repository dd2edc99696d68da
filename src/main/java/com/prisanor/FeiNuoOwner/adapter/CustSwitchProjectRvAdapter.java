/*
 * Shows projects as checkboxes grouped under a section title: state 1 is an ongoing project, any
 * other state is a history project. Grouping depends on the data list already being ordered by
 * state, because each row compares itself only with the row before it. Checkbox taps are reported
 * through the adapter's child click callback.
 */
package com.prisanor.FeiNuoOwner.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.CustProjectNameBean;

import java.util.List;

public class CustSwitchProjectRvAdapter extends BaseQuickAdapter<CustProjectNameBean, BaseViewHolder> {
    private List<CustProjectNameBean> data;
    private CompoundButton.OnCheckedChangeListener mListener;

    public void setmListener(CompoundButton.OnCheckedChangeListener listener) {
        this.mListener = listener;
    }

    public CustSwitchProjectRvAdapter(int layoutResId, @Nullable List<CustProjectNameBean> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, CustProjectNameBean item) {
        String title;
        // Title text is set for every row. The code below only decides whether it is visible.
        if (item.getState() == 1) {
            title = "进行中的项目";
        } else {
            title = "历史项目";
        }
        helper.setText(R.id.tv_title, title);
        helper.setText(R.id.cb_check, item.getpName());
        ((CheckBox) helper.getView(R.id.cb_check)).setChecked(item.isCheckOrNOt());
        // The section title is shown only where the project state changes from the previous row
        if (helper.getLayoutPosition() == 0) {
            helper.getView(R.id.tv_title).setVisibility(View.VISIBLE);
        } else if (helper.getLayoutPosition() < this.data.size()) {
            // Example: states [1, 1, 0] give row 0 a visible ongoing title, row 1 a hidden title,
            // and row 2 a visible history title.
            if (item.getState() == this.data.get(helper.getLayoutPosition() - 1).getState()) {
                helper.getView(R.id.tv_title).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_title, this.data.get(helper.getLayoutPosition()).getState() == 1 ? "进行中的项目" : "历史项目");
            }
        }
        // Registers the checkbox, so taps reach the adapter's child click listener, which receives
        // the position.
        helper.addOnClickListener(R.id.cb_check);
    }
}
