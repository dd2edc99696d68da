/*
 * Shows a message list's entries through BaseAdapter, one MessageHolder per entry, or a single
 * NoDataEmpty row when there are none.
 */
package com.prisanor.FeiNuoOwner.adapter.message;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.bean.MessageListBean;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.view.holder.base.NoDataEmpty;
import com.prisanor.FeiNuoOwner.view.holder.message.MessageHolder;

public class MessageAdapter extends BaseAdapter {
    /**
     * Passed as-is to NoDataEmpty for the placeholder row.
     */
    private String empty = "DADA_NONE";
    private Activity activity;
    private MessageListBean.DataBean bean;
    /**
     * Holds only the most recently created holder; each createRelHolder call overwrites it.
     */
    private MessageHolder messageHolder;
    private OnItemClickListener onItemClickListener;
    private OnChildClickListener onChildClickListener;

    public MessageAdapter(Activity activity, MessageListBean.DataBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public BaseViewHolder createRelHolder(ViewGroup parent, int viewType) {
        // Same test as getRelItemCount: a null bean, a null list or an empty list gives the single
        // placeholder row, so the two methods must change together.
        if (bean == null || bean.getList() == null || bean.getList().size() == 0) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_no_data, parent, false);
            return new NoDataEmpty(itemView, empty);
        }
        // The child listener is captured here, so setOnChildClickListener must be called before
        // holders are created; later calls don't reach existing holders.
        messageHolder = new MessageHolder(LayoutInflater.from(activity).inflate(R.layout.item_message, parent, false), onChildClickListener, bean);
        return messageHolder;
    }

    @Override
    public int getRelItemCount() {
        return bean != null && bean.getList() != null && bean.getList().size() != 0 ? bean.getList().size() : 1;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void setOnChildClickListener(OnChildClickListener listener) {
        this.onChildClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Subtracts the number of mHeadViews entries so the first row after the headers gets index
        // 0; with 2 headers, position 5 becomes 3.
        holder.init(position - mHeadViews.size());
    }
}
