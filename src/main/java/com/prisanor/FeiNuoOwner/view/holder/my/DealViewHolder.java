/*
 * Binds one row of a deal list from a list of project entries and passes taps on the row to an
 * adapter callback. The constructor keeps the row view, the list and the listener. Each
 * init(position) call looks up the text views and fills them from the entry at that position. It
 * also turns the status code into a label and attaches the click handler. The list is read by
 * reference on every bind, so changes to it appear the next time a row is bound.
 */
package com.prisanor.FeiNuoOwner.view.holder.my;

import android.view.View;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.bean.MyObjectBean;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;

import java.util.List;
import java.util.Locale;

public class DealViewHolder extends BaseViewHolder {
    private TextView tvProjectName,tvState,tvZhiyeName,phoneNumber,tvCount,roomCount;
    private View itemView;
    private List<MyObjectBean.RetvalueBean.ProjectBean> list;
    private BaseAdapter.OnItemClickListener onItemClickListener;
    /**
     * The list is stored as given, not copied, and init indexes it directly, so position has to be
     * within its bounds.
     */
    public DealViewHolder(View itemView,BaseAdapter.OnItemClickListener onItemClickListener,List<MyObjectBean.RetvalueBean.ProjectBean> list) {
        super(itemView);
        this.itemView=itemView;
        this.list=list;
        this.onItemClickListener=onItemClickListener;
    }

    @Override
    public void init(int position) {
        tvProjectName=(TextView)itemView.findViewById(R.id.tvProjectName);
        tvState=(TextView)itemView.findViewById(R.id.tvState);
        tvZhiyeName=(TextView)itemView.findViewById(R.id.tvZhiyeName);
        phoneNumber=(TextView)itemView.findViewById(R.id.phoneNumber);
        tvCount=(TextView)itemView.findViewById(R.id.tvCount);
        roomCount=(TextView)itemView.findViewById(R.id.roomCount);
        tvProjectName.setText(list.get(position).getPname());
        tvZhiyeName.setText(list.get(position).getAdviserName());
        phoneNumber.setText(list.get(position).getAdviserTel());
        // Locale.ROOT keeps a dot as the decimal mark so Double.valueOf can parse the string back.
        // The round trip rounds to two places and drops trailing zeros: 120.456 gives "120.46" and
        // then "120.46㎡", while 120.5 gives "120.50" and then "120.5㎡". Any exception is printed,
        // and the area text is not set on this bind.
        try {
            String p="%.2f";
            String p2 = String.format(Locale.ROOT, p, list.get(position).getPurchase());
            tvCount.setText(Double.valueOf(p2)+"㎡");
        }catch (Exception e){
            e.printStackTrace();
        }
        roomCount.setText(list.get(position).getRoom());
         // Each status code from "1" to "15" maps to one fixed label; any other code leaves the
         // state text as it was.
         switch (list.get(position).getPojectStatus()){
             case "1":
                 tvState.setText("预约");
                 break;
             case "2":
                 tvState.setText("项目接洽中");
                 break;
             case "3":
                 tvState.setText("已到访");
                 break;
             case "4":
                 tvState.setText("未到访");
                 break;
             case "5":
                 tvState.setText("已放弃");
                 break;
             case "6":
                 tvState.setText("交定金");
                 break;
             case "7":
                 tvState.setText("踏订");
                 break;
             case "8":
                 tvState.setText("退订");
                 break;
             case "9":
                 tvState.setText("付首付");
                 break;
             case "10":
                 tvState.setText("递交资料");
                 break;
             case "11":
                 tvState.setText("签合同");
                 break;
             case "12":
                 tvState.setText("办贷款");
                 break;
             case "13":
                 tvState.setText("下贷款");
                 break;
             case "14":
                 tvState.setText("开发公司结佣中");
                 break;
             case "15":
                 tvState.setText("开发公司结佣完成");
                 break;

         }
        // This replaces any earlier listener on the recycled row and reports the row view with the
        // position captured at this bind.
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                onItemClickListener.onItemClick(itemView,position);
            }
        });

    }
}
