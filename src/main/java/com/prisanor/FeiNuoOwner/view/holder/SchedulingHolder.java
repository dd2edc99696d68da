/*
 * Binds one selectable option row: the entry's numeric id picks an icon and a label, and its
 * select flag picks the red or the gray icon set and the text colour. The holder keeps the list by
 * reference and reads it again on every init call, so a row shows a changed flag only after the
 * adapter binds it again. A tap on the whole row goes through NoDoubleClickListener to the
 * adapter's OnItemClickListener with the row view and the bound position.
 */
package com.prisanor.FeiNuoOwner.view.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.bean.SchedulingBean;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;

import java.util.List;

public class SchedulingHolder extends BaseViewHolder {

    private View itemView;
    private ImageView ivIcon;
    private TextView tvName;
    private Activity activity;
    /**
     * The same list object the adapter passes in, indexed by position on each bind rather than
     * copied into the holder.
     */
    private List<SchedulingBean> list;
    private BaseAdapter.OnItemClickListener onItemClickListener;

    public SchedulingHolder(Activity activity, View itemView, List<SchedulingBean> list, BaseAdapter.OnItemClickListener onItemClickListener) {
        super(itemView);
        this.itemView = itemView;
        this.list = list;
        this.activity = activity;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void init(int position) {
        ivIcon = itemView.findViewById(R.id.ivIcon);
        tvName = itemView.findViewById(R.id.tvName);

        // A new listener replaces the previous one on every bind, so the captured position always
        // matches the item this row was last bound to.
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The listener is called without a null check, so it must be set before the row
                // can be tapped; it receives the whole row view.
                onItemClickListener.onItemClick(itemView,position);
            }
        });
        // Selected entries use the red icon variants and tab_order_color; unselected entries use
        // the gray variants and color_9e.
        if(list.get(position).isSelect()){
            // Only ids 1 to 6 are matched; any other id sets neither icon nor label, so a recycled
            // row keeps what it showed before and only its text colour changes.
            if(list.get(position).getId() == 1){
                ivIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.c_icon_bus_red));
                tvName.setText("大巴");
            }else if(list.get(position).getId() == 2){
                ivIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.c_icon_car_red));
                tvName.setText("自驾");
            }else if(list.get(position).getId() == 3){
                ivIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.c_icon_air_red));
                tvName.setText("飞机");
            }else if(list.get(position).getId() == 4){
                ivIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.c_icon_train_red));
                tvName.setText("火车");
            }else if(list.get(position).getId() == 5){
                ivIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.c_icon_ship_red));
                tvName.setText("轮船");
            }else if(list.get(position).getId() == 6){
                ivIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.c_icon_ufo_red));
                tvName.setText("其他");
            }
            // Set after the id chain, so the selected colour applies even when no id matched.
            tvName.setTextColor(activity.getResources().getColor(R.color.tab_order_color));
        }else{
            if(list.get(position).getId() == 1){
                ivIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.c_icon_bus_gray));
                tvName.setText("大巴");
            }else if(list.get(position).getId() == 2){
                ivIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.c_icon_car_gray));
                tvName.setText("自驾");
            }else if(list.get(position).getId() == 3){
                ivIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.c_icon_air_gray));
                tvName.setText("飞机");
            }else if(list.get(position).getId() == 4){
                ivIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.c_icon_train_gray));
                tvName.setText("火车");
            }else if(list.get(position).getId() == 5){
                ivIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.c_icon_ship_gray));
                tvName.setText("轮船");
            }else if(list.get(position).getId() == 6){
                ivIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.c_icon_ufo_gray));
                tvName.setText("其他");
            }
            // Likewise applied for every unselected entry, whatever its id.
            tvName.setTextColor(activity.getResources().getColor(R.color.color_9e));
        }


    }
}
