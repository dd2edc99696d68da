/*
 * Shows one project in a selection list, taking the name and the check flag from each entry's
 * nested project object. Each init(position) call sets the name and sends taps on the tv view to
 * the adapter listener with the position. It then picks the selected or unselected icon.
 */
package com.prisanor.FeiNuoOwner.view.holder.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.bean.ProjectBean;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;

import java.util.List;

public class SelectProjectHolder extends BaseViewHolder {
    private TextView tvName,tv;
    private RelativeLayout rlItem;
    private ImageView cbButton;
    private View itemView;
    private BaseAdapter.OnItemClickListener mOnItemClickListener;
    private List<ProjectBean.RetvalueBean> list;

    public SelectProjectHolder(View itemView, BaseAdapter.OnItemClickListener mOnItemClickListener,List<ProjectBean.RetvalueBean> list) {
        super(itemView);
        this.itemView=itemView;
        this.mOnItemClickListener=mOnItemClickListener;
        this.list=list;
    }

    @Override
    public void init(int position) {
        rlItem=(RelativeLayout)itemView.findViewById(R.id.rlItem);
        cbButton=itemView.findViewById(R.id.cbButton);
        tvName=itemView.findViewById(R.id.tvName);
        // Both the name and the flag come from getFthProject(), so each entry needs that nested
        // object set before it is bound.
        tvName.setText(list.get(position).getFthProject().getName());
        tv=itemView.findViewById(R.id.tv);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives tv rather than the row, along with the position captured
                // when this row was bound.
                mOnItemClickListener.onItemClick(tv,position);
            }
        });
        // The holder reads the flag without changing it, so the icon switches only after the bean
        // is updated and the row is bound again.
        if (list.get(position).getFthProject().isCheck()) {
            cbButton.setImageResource(R.mipmap.main_select_icon);
        } else {
            cbButton.setImageResource(R.mipmap.unselect_icon);
        }
    }
}
