/*
 * Fills one follow-up record row, reading by position from the list given to the constructor: who
 * followed up, the record text, the follow-up mode and the time it was added; the row has no click
 * handling.
 */
package com.prisanor.FeiNuoOwner.view.holder.my;

import android.view.View;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.FollowUpListBean;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;

import java.util.List;

public class FollowUpHolder extends BaseViewHolder {
    private TextView tvTitle,tvContent,tvState,tvTime;
    private View itemView;
    private List<FollowUpListBean.RetvalueBean> list;
    public FollowUpHolder(View itemView,List<FollowUpListBean.RetvalueBean> list) {
        super(itemView);
        this.itemView=itemView;
        this.list=list;
    }

    @Override
    public void init(int position) {
        tvTitle=(TextView)itemView.findViewById(R.id.tvTitle);
        tvContent=(TextView)itemView.findViewById(R.id.tvContent);
        tvState=(TextView)itemView.findViewById(R.id.tvState);
        tvTime=(TextView)itemView.findViewById(R.id.tvTime);
        // A fixed suffix follows the user's name, so the title reads as that user having followed
        // up the customer.
        tvTitle.setText(list.get(position).getUser()+"跟进了客户");
        tvContent.setText(list.get(position).getRecords());
        tvState.setText(list.get(position).getMode());
        tvTime.setText(list.get(position).getAddtime());
    }
}
