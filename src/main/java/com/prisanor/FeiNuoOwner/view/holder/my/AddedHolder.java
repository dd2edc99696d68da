/*
 * Binds one added label to its name text and sends taps on its delete icon to the adapter's
 * OnItemClickListener. Only the icon is made clickable; the rest of the row has no listener set
 * here.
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

public class AddedHolder extends BaseViewHolder {

    private View itemView;
    private TextView tvName;
    private ImageView ivDelete;
    private List<AddStateBean.RetvalueBean.SelectBean> list;
    private BaseAdapter.OnItemClickListener onItemClickListener;

    public AddedHolder(View itemView, List<AddStateBean.RetvalueBean.SelectBean> list , BaseAdapter.OnItemClickListener onItemClickListener) {
        super(itemView);
        this.itemView = itemView;
        this.list = list;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void init(int position) {
        tvName = itemView.findViewById(R.id.tvName);
        ivDelete = itemView.findViewById(R.id.ivDelete);

        tvName.setText(list.get(position).getLabel());
        // Re-registered on each bind so the captured position tracks the label currently shown.
        ivDelete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The position is fixed at bind time, so after removing an entry the adapter must
                // rebind the rows below it, or their deletes would target the wrong index.
                onItemClickListener.onItemClick(ivDelete,position);
            }
        });
    }
}
