/*
 * Binds one customer label group: the group's class name in tvName and a nested horizontal
 * RecyclerView that lists the group's labels through CustomerInfoTwoAdapter. Every init call
 * builds a fresh layout manager and adapter from the group at that position, so a recycled row
 * never shows another group's labels. Taps on llItem go to the adapter's OnItemClickListener with
 * that view and the position.
 */
package com.prisanor.FeiNuoOwner.view.holder.my;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.adapter.my.CustomerInfoTwoAdapter;
import com.prisanor.FeiNuoOwner.bean.CustomerInfomationBean;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;

public class CustomerInfoHolder extends BaseViewHolder {

    private View itemView;
    private Activity activity;
    private TextView tvName;
    private RecyclerView recyclerView;
    private CustomerInfoTwoAdapter adapter;
    private LinearLayout llItem;
    private RelativeLayout rlItem;
    private CustomerInfomationBean.RetvalueBean bean;
    private BaseAdapter.OnItemClickListener onItemClickListener;

    public CustomerInfoHolder(Activity activity, View itemView, CustomerInfomationBean.RetvalueBean bean, BaseAdapter.OnItemClickListener onItemClickListener) {
        super(itemView);
        this.activity = activity;
        this.itemView = itemView;
        this.bean = bean;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void init(int position) {
        rlItem = itemView.findViewById(R.id.rlItem);
        tvName = itemView.findViewById(R.id.tvName);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        llItem = itemView.findViewById(R.id.llItem);

        // Groups are read from bean.getLable() by position, so the outer adapter's count must
        // match that list's size.
        tvName.setText(bean.getLable().get(position).getClassX());
        // A LayoutManager can belong to only one RecyclerView, so a new one is made here and
        // replaces whatever the recycled row held.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Keeps the inner horizontal list from joining nested scrolling, leaving vertical
        // scrolling to the outer list.
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter is built over this group's own label list, so each row lists only its own
        // labels.
        adapter = new CustomerInfoTwoAdapter(activity,bean.getLable().get(position).getLabel());
        recyclerView.setAdapter(adapter);
        llItem.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Passes llItem so the listener receives the tapped view together with the group
                // position.
                onItemClickListener.onItemClick(llItem,position);
            }
        });
    }
}
