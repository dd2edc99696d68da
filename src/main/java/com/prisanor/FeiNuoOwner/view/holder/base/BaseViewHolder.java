package com.prisanor.FeiNuoOwner.view.holder.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Common base so adapters can bind any row type through init(position).
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Binds the item at the given position to this holder's views.
     *
     * @param position adapter position of the item
     */
    public abstract void init(int position);
}
