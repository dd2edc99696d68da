/*
 * Binds one ranked row of the analysis list, showing a 1-based rank number and the entry's name.
 */
package com.prisanor.FeiNuoOwner.view.holder.my;

import android.view.View;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.CustomerAnalysisBean;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;

import java.util.List;

public class CustomerAnalysisHolder extends BaseViewHolder {

    private View itemView;
    private TextView tvCount;
    private TextView tvName;
    private List<CustomerAnalysisBean.RetvalueBean.ListBean> listBeans;

    public CustomerAnalysisHolder(View itemView, List<CustomerAnalysisBean.RetvalueBean.ListBean> listBeans) {
        super(itemView);
        this.itemView = itemView;
        this.listBeans = listBeans;
    }

    @Override
    public void init(int position) {
        tvCount = itemView.findViewById(R.id.tvCount);
        tvName = itemView.findViewById(R.id.tvName);

        // Position 0 shows "1", position 4 shows "5"; concatenating with "" yields a String,
        // because TextView.setText(int) would treat the number as a string resource id.
        tvCount.setText(""+(position+1));
        tvName.setText(listBeans.get(position).getName());
    }
}
