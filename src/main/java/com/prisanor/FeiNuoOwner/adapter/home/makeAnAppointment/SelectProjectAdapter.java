package com.prisanor.FeiNuoOwner.adapter.home.makeAnAppointment;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.makeAnAppointment.ProjectInfoBean;

import java.util.List;

/**
 * 选择项目列表: the project title on each row; a tap on the row (root) goes to the child-click
 * listener.
 */
public class SelectProjectAdapter extends BaseQuickAdapter<ProjectInfoBean, BaseViewHolder> {

    public SelectProjectAdapter(Context context, List<ProjectInfoBean> dataList, int layout) {
        super(layout, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectInfoBean item) {
        TextView name = helper.getView(R.id.tv_name);
        name.setText(item.getTitle());
        helper.addOnClickListener(R.id.root);
    }
}
