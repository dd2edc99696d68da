/*
 * Binds one team-member row. All rows read from the getTeam() list of a single RetvalueBean passed
 * to the constructor, indexed by position. Glide loads the avatar, cropped to a circle and tied to
 * the activity. A numeric type is turned into a label, the customer and deal counts are formatted
 * into text, and a row tap is sent to the item-click listener.
 */
package com.prisanor.FeiNuoOwner.view.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.bean.MyTeamBean;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;

/**
 * 我的成员
 */

public class MyCustomerTeamHolder extends BaseViewHolder {
    private ImageView ivImage;
    private TextView tvName, tvPhone, tvType, tvCustomerCount, tvDealCount;
    private View itemView;
    private Activity activity;
    private MyTeamBean.RetvalueBean retvalueBean;
    private BaseAdapter.OnItemClickListener onItemClickListener;

    public MyCustomerTeamHolder(Activity activity, View itemView, MyTeamBean.RetvalueBean retvalueBean, BaseAdapter.OnItemClickListener onItemClickListener) {
        super(itemView);
        this.activity = activity;
        this.itemView = itemView;
        this.retvalueBean = retvalueBean;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void init(final int position) {
        ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
        tvName = (TextView) itemView.findViewById(R.id.tvName);
        tvPhone = (TextView) itemView.findViewById(R.id.tvPhone);
        tvType = (TextView) itemView.findViewById(R.id.tvType);
        tvCustomerCount = (TextView) itemView.findViewById(R.id.tvCustomerCount);
        tvDealCount = (TextView) itemView.findViewById(R.id.tvDealCount);
        // circleCropTransform crops the avatar to a circle. Using the activity as the Glide
        // context stops the load when the activity is destroyed.
        Glide.with(activity).load(retvalueBean.getTeam().get(position).getImg()).apply(RequestOptions.circleCropTransform()).into(ivImage);
        tvName.setText(retvalueBean.getTeam().get(position).getName());
        tvPhone.setText(retvalueBean.getTeam().get(position).getTel());
        // Type 0 shows 自己, 1 shows 铜诺 and 2 shows 旅居顾问. Any other value leaves the previous text
        // of the recycled view.
        if (retvalueBean.getTeam().get(position).getType() == 0) {
            tvType.setText("自己");
        } else if (retvalueBean.getTeam().get(position).getType() == 1) {
            tvType.setText("铜诺");
        } else if (retvalueBean.getTeam().get(position).getType() == 2) {
            tvType.setText("旅居顾问");
        }
        // With customer 5 and deal 2, the two lines read "客户 : 5 人" and "成交 : 2 套".
        tvCustomerCount.setText("客户 : " + retvalueBean.getTeam().get(position).getCustomer() + " 人");
        tvDealCount.setText("成交 : " + retvalueBean.getTeam().get(position).getDeal() + " 套");
        // The whole row is clickable. NoDoubleClickListener drops repeated taps, and the listener
        // receives the row view and the position.
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                onItemClickListener.onItemClick(itemView, position);
            }
        });
    }
}
