/*
 * RecyclerView base whose subclasses create and fill rows through BaseViewHolder subclasses.
 * Subclasses supply the holders, the count of real items and the listener setters. Header and
 * footer views enter this class only through the sizes of their two lists.
 */
package com.prisanor.FeiNuoOwner.adapter.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView适配器基类。行数 = 头部 + getRelItemCount() + 尾部；子类在 createRelHolder 里按 viewType 建行，
 * 在 onBindViewHolder 里用 position 减去头部数调用 holder.init。
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Only the sizes of these lists are used here. Nothing in this class inflates or binds the
     * views, and subclasses subtract the header count to get a data index.
     */
    protected List<View> mHeadViews = new ArrayList<>();
    protected List<View> mFootViews = new ArrayList<>();

    public abstract BaseViewHolder createRelHolder(ViewGroup parent, int viewType);

    public abstract int getRelItemCount();

    public abstract void setOnItemClickListener(OnItemClickListener listener);

    public abstract void setOnChildClickListener(OnChildClickListener listener);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is passed through unchanged; getItemViewType is not overridden here, so it is 0
        // unless a subclass overrides it.
        return createRelHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // Example: one header, five data rows and no footer give 6 positions, and position 3 maps
        // to data index 2.
        return mHeadViews.size() + getRelItemCount() + mFootViews.size();
    }

    //整行点击
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //行内控件点击
    public interface OnChildClickListener {
        void onChildClick(View view, int position);
    }

    //整行长按
    public interface OnLongClickListener {
        void onLongClick(View view, int position);
    }
}
