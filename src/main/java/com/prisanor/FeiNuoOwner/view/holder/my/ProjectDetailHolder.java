/*
 * Shows one room of a project detail list: its room number and its area rounded to two decimal
 * places, read by position from the list held since construction.
 */
package com.prisanor.FeiNuoOwner.view.holder.my;

import android.view.View;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.ProjectDetailBean;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;

import java.util.List;
import java.util.Locale;

public class ProjectDetailHolder extends BaseViewHolder {
    private TextView tvRoom,tvArea;
    private View itemView;
    private List<ProjectDetailBean.RetvalueBean> list;

    public ProjectDetailHolder(View itemView,List<ProjectDetailBean.RetvalueBean> list) {
        super(itemView);
        this.itemView=itemView;
        this.list=list;
    }

    @Override
    public void init(int position) {
        tvRoom=(TextView)itemView.findViewById(R.id.tvRoom);
        tvArea=(TextView)itemView.findViewById(R.id.tvArea);
        tvRoom.setText(list.get(position).getRoom_number());
        // Locale.ROOT keeps a dot as the decimal mark so the string parses back: 89.456 becomes
        // "89.46", and 89.5 becomes "89.50" and then "89.5". Exceptions are printed and leave the
        // area unchanged.
        try {
            String p="%.2f";
            String p2 = String.format(Locale.ROOT, p, list.get(position).getPurchase_m());
            tvArea.setText(""+Double.valueOf(p2));
        }catch (Exception e){
            e.printStackTrace();
        }


    }
}
