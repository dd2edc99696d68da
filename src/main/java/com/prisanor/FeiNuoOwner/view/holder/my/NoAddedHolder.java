/*
 * Shows one not-yet-added label from the unselected entries, with an add icon; a tap on the icon
 * goes to the adapter listener with the row's position.
 */
package com.prisanor.FeiNuoOwner.view.holder.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.bean.AddStateBean;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;

import java.util.List;

public class NoAddedHolder extends BaseViewHolder {
    private TextView tvName;
    private ImageView ivAdd;
    private View itemView;
    private List<AddStateBean.RetvalueBean.UnselectedBean> list;
    private BaseAdapter.OnItemClickListener onItemClickListener;

    /**
     * Here the list comes before the listener, the reverse of DealViewHolder and
     * SelectProjectHolder, so callers must pass the arguments in this order.
     */
    public NoAddedHolder(View itemView,List<AddStateBean.RetvalueBean.UnselectedBean> list,BaseAdapter.OnItemClickListener onItemClickListener) {
        super(itemView);
        this.itemView=itemView;
        this.list=list;
        this.onItemClickListener=onItemClickListener;
    }

    @Override
    public void init(int position) {
        tvName=(TextView)itemView.findViewById(R.id.tvName);
        ivAdd=(ImageView)itemView.findViewById(R.id.ivAdd);
        tvName.setText(list.get(position).getLabel());
        // Only the add icon is wired; the callback receives ivAdd and the position captured when
        // this row was bound, and the rest of the row does not react to taps.
        ivAdd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
				onItemClickListener.onItemClick(ivAdd,position);
            }
        });
    }
}
