/*
 * Shows one selectable follow-up type with its name and a check icon. Each init(position) call
 * reads the SelectProjectBean at that position and sends taps on the tv view to the adapter
 * listener. It then picks the icon from the bean's check flag.
 */
package com.prisanor.FeiNuoOwner.view.holder.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.bean.SelectProjectBean;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;

import java.util.List;

public class FollowUpTypeHolder extends BaseViewHolder {
    private TextView tv,tvName;
    private ImageView cbButton;
    private View itemView;
    private BaseAdapter.OnItemClickListener onItemClickListener;
    private List<SelectProjectBean> list;

    public FollowUpTypeHolder(View itemView, BaseAdapter.OnItemClickListener onItemClickListener,List<SelectProjectBean> list) {
        super(itemView);
        this.itemView=itemView;
        this.onItemClickListener=onItemClickListener;
        this.list=list;
    }

    @Override
    public void init(int position) {
        cbButton=itemView.findViewById(R.id.cbButton);
        tvName=itemView.findViewById(R.id.tvName);
        tvName.setText(list.get(position).getName());
        tv=itemView.findViewById(R.id.tv);
        // Only the tv view is clickable; the listener receives that view and the position captured
        // at this bind, not the whole row.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(tv,position);
            }
        });
        // The holder only draws the flag and never changes it, so the icon switches only after the
        // bean is updated and the row is bound again.
        if (list.get(position).isCheck()) {
            cbButton.setImageResource(R.mipmap.cust_icon_checked);
        } else {
            cbButton.setImageResource(R.mipmap.cust_icon_check_not);
        }
    }
}
