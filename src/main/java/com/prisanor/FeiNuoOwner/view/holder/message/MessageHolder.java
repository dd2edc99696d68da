/*
 * Binds one message row from the shared DataBean: its time and content text, and a "more" area
 * that only some message types show. Taps on that area are sent through the adapter's
 * OnChildClickListener with the area view and the row's position.
 */
package com.prisanor.FeiNuoOwner.view.holder.message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.bean.MessageListBean;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;

public class MessageHolder extends BaseViewHolder {

    private View itemView;
    private TextView tvTime;
    private TextView tvContent;
    private RelativeLayout rlMore;
    private MessageListBean.DataBean bean;
    private BaseAdapter.OnChildClickListener onChildClickListener;

    public MessageHolder(View itemView, BaseAdapter.OnChildClickListener onChildClickListener, MessageListBean.DataBean bean) {
        super(itemView);
        this.itemView = itemView;
        this.bean = bean;
        this.onChildClickListener = onChildClickListener;
    }

    @Override
    public void init(int position) {
        tvTime = itemView.findViewById(R.id.tvTime);
        tvContent = itemView.findViewById(R.id.tvContent);
        rlMore = itemView.findViewById(R.id.rlMore);

        // Position indexes bean.getList(), so the adapter's item count must not exceed that list's
        // size or get throws IndexOutOfBoundsException.
        tvTime.setText(bean.getList().get(position).getAddtime());
        tvContent.setText(bean.getList().get(position).getContent());
        // Only type 2 entries show the "more" area; set both ways, as a reused row may come from another type.
        rlMore.setVisibility(bean.getList().get(position).getType() != 2 ? View.GONE : View.VISIBLE);

        // Replaced on every bind so the captured position follows the message now shown in this
        // row.
        rlMore.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Passes rlMore rather than the row, so the listener can tell this child click
                // apart from other clicks.
                onChildClickListener.onChildClick(rlMore,position);
            }
        });
    }
}
