/*
 * Fills the BaseAdapter row scheme with paid orders. While the order list is null or empty it
 * reports one row built as NoDataEmpty; otherwise it reports one SuccessfulPaymentHolder per
 * order, each given the whole bean and the item listener. Binding only passes the data index to
 * the holder's init.
 */
package com.prisanor.FeiNuoOwner.adapter.my.order;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.bean.my.OrderBean;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.view.holder.base.NoDataEmpty;
import com.prisanor.FeiNuoOwner.view.holder.my.SuccessfulPaymentHolder;

/**
 * 已支付订单列表. A null or empty list shows the single no-data row.
 */
public class SuccessfulPaymentAdapter extends BaseAdapter {
    /**
     * Passed to NoDataEmpty as given.
     */
    private String empty = "DADA_NONE";
    private Context context;
    private OrderBean.RetvalueBean bean;
    private BaseAdapter.OnItemClickListener onItemClickListener;
    private BaseAdapter.OnChildClickListener onChildClickListener;

    public SuccessfulPaymentAdapter(Context context, OrderBean.RetvalueBean bean) {
        this.context = context;
        this.bean = bean;
    }

    private boolean isEmpty() {
        return bean == null || bean.getList() == null || bean.getList().size() == 0;
    }

    @Override
    public BaseViewHolder createRelHolder(ViewGroup parent, int viewType) {
        // The layout is chosen from the current data rather than from viewType, since every row
        // shares view type 0.
        if (isEmpty()) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_no_data, parent, false);
            return new NoDataEmpty(view, empty);
        }
        // The item listener is passed as it is at creation, so it is set before rows are created.
        View view = LayoutInflater.from(context).inflate(R.layout.item_successful_payment, parent, false);
        return new SuccessfulPaymentHolder(view, onItemClickListener, bean);
    }

    @Override
    public int getRelItemCount() {
        // Returns 1 when empty so the no-data row has a place. For example, 3 orders give 3 rows,
        // and this adapter adds no headers or footers of its own.
        return isEmpty() ? 1 : bean.getList().size();
    }

    @Override
    public void setOnItemClickListener(BaseAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void setOnChildClickListener(BaseAdapter.OnChildClickListener listener) {
        this.onChildClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int position) {
        // Subtracting the header count maps position to a list index. With no headers the index
        // equals position, and in the empty case it is 0.
        baseViewHolder.init(position - mHeadViews.size());
    }
}
