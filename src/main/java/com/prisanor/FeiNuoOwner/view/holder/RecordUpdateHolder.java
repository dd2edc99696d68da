/*
 * Binds one row of the change history. It shows the name of whoever changed the visit time, the
 * new visit time and the entry's addtime, all read from the VisitTimeBean at the same position.
 */
package com.prisanor.FeiNuoOwner.view.holder;

import android.view.View;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.VisitTimeBean;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;

import java.util.List;

/**
 * 修改记录
 */

public class RecordUpdateHolder extends BaseViewHolder {
    private TextView tvWho, tvTime,time;
    private View itemView;
    private List<VisitTimeBean> beans;

    public RecordUpdateHolder(View itemView, List<VisitTimeBean> beans) {
        super(itemView);
        this.itemView = itemView;
        this.beans = beans;
    }

    @Override
    public void init(final int position) {
        tvWho = (TextView) itemView.findViewById(R.id.tvWho);
        tvTime = (TextView) itemView.findViewById(R.id.tvTime);
        time = (TextView) itemView.findViewById(R.id.time);
        // The name is followed by the fixed phrase 修改了到访时间. For example, name "A" gives
        // "A修改了到访时间".
        tvWho.setText(beans.get(position).getName() + "修改了到访时间");
        tvTime.setText("到访时间修改为:" + beans.get(position).getVisit());
        time.setText(beans.get(position).getAddtime());
    }
}
