/*
 * Binds one customer project row from the shared RetvalueBean. The row shows the project name, the
 * booking time, a nested horizontal list of related teams, the visit time, the house area and a
 * status label. Empty or null visit time and house values get placeholder text, and the status
 * string is mapped to a fixed label. Taps on the time and room rows both go to the adapter's
 * OnChildClickListener, which tells them apart by the view it receives.
 */
package com.prisanor.FeiNuoOwner.view.holder.my;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.adapter.my.RelevantTeamAdapter;
import com.prisanor.FeiNuoOwner.bean.CustomerProjectBean;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;

public class CustomerProjectHolder extends BaseViewHolder {

    private View itemView;
    private Activity activity;
    private TextView tvEnrollTime;
    private RecyclerView recyclerView;
    private TextView tvObjectName;
    private RelativeLayout rlState;
    private TextView tvState;
    private RelativeLayout rlTime;
    private TextView tvTime;
    private RelativeLayout rlRoom;
    private TextView tvRoom;
    private CustomerProjectBean.RetvalueBean bean;
    private RelevantTeamAdapter adapter;
    private BaseAdapter.OnChildClickListener onChildClickListener;

    public CustomerProjectHolder(Activity activity, View itemView, CustomerProjectBean.RetvalueBean bean, BaseAdapter.OnChildClickListener onChildClickListener) {
        super(itemView);
        this.activity = activity;
        this.itemView = itemView;
        this.bean = bean;
        this.onChildClickListener = onChildClickListener;
    }

    @Override
    public void init(int position) {
        tvEnrollTime = itemView.findViewById(R.id.tvEnrollTime);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        tvObjectName = itemView.findViewById(R.id.tvObjectName);
        rlState = itemView.findViewById(R.id.rlState);
        tvState = itemView.findViewById(R.id.tvState);
        rlTime = itemView.findViewById(R.id.rlTime);
        tvTime = itemView.findViewById(R.id.tvTime);
        rlRoom = itemView.findViewById(R.id.rlRoom);
        tvRoom = itemView.findViewById(R.id.tvRoom);

        // Every value below is read from bean.getProject().get(position), so the adapter's count
        // must match the project list's size.
        tvObjectName.setText(bean.getProject().get(position).getPname());
        tvEnrollTime.setText("预约时间: "+bean.getProject().get(position).getAddtime());

        // A fresh horizontal layout manager and RelevantTeamAdapter are made on each bind because
        // a LayoutManager can serve only one RecyclerView, and this row's team list must replace
        // the one from its previous use.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Stops the inner team list from taking part in nested scrolling, so vertical drags scroll
        // the outer list.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new RelevantTeamAdapter(activity,bean.getProject().get(position).getTeam());
        recyclerView.setAdapter(adapter);


        // A null or empty visit time shows the placeholder text; any other value is shown exactly
        // as received.
        if(bean.getProject().get(position).getVisitTime() != null && !bean.getProject().get(position).getVisitTime().equals("")){
            tvTime.setText(bean.getProject().get(position).getVisitTime());
        }else{
            tvTime.setText("暂无到访时间");
        }

        // The area unit is appended to a non-empty value, so "89" shows as "89㎡"; null or "" shows
        // the placeholder instead.
        if(bean.getProject().get(position).getHous() != null && !bean.getProject().get(position).getHous().equals("")){
            tvRoom.setText(bean.getProject().get(position).getHous()+ "㎡");
        }else{
            tvRoom.setText("暂无房屋信息");
        }


        // Only the strings "1" to "15" are matched; any other value leaves tvState as it was,
        // which on a recycled row is the previous project's label, and a null status throws
        // NullPointerException in this String switch.
        switch (bean.getProject().get(position).getPojectStatus()){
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

        // Both click targets report through the same onChildClick with the clicked view, rlTime
        // here and rlRoom below, plus the position captured at this bind.
        rlTime.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                onChildClickListener.onChildClick(rlTime,position);
            }
        });
        rlRoom.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                onChildClickListener.onChildClick(rlRoom,position);
            }
        });
    }
}
