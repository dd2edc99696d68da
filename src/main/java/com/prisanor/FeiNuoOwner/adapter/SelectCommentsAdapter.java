/*
 * Binds each SelectCommentsBean to a row showing a rounded remote image, a title, a time and
 * content text, and forwards row clicks to the base adapter's child-click callback.
 */
package com.prisanor.FeiNuoOwner.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.SelectCommentsBean;
import com.prisanor.FeiNuoOwner.widget.MyRoundRectImageView;

import java.util.List;

public class SelectCommentsAdapter extends BaseQuickAdapter<SelectCommentsBean, BaseViewHolder> {
    private Context context;
    private List<SelectCommentsBean> dataList;

    private int layout;

    public SelectCommentsAdapter(Context context, List<SelectCommentsBean> dataList, int layoutResId) {
        super(layoutResId, dataList);
        this.context = context;
        this.dataList = dataList;
        this.layout = layoutResId;

    }

    /**
     * Counts the constructor's list, which is shared with the base class; a null list throws.
     */
    @Override
    public int getItemCount() {
        return dataList.size();
    }



    @Override
    protected void convert(BaseViewHolder helper, final SelectCommentsBean item) {
        MyRoundRectImageView xciv =helper.getView(R.id.myr_iv);
        TextView name =helper.getView(R.id.tv_name);
        TextView time =helper.getView(R.id.tv_time);
        TextView content =helper.getView(R.id.tv_content);
        RequestOptions options = new RequestOptions();

        options.placeholder(R.mipmap.loading);
        options.error(R.mipmap.loading);
        // Appends a fixed query string to the icon URI and loads it as a bitmap with the
        // constructor's context; the loading image shows while waiting and on failure.
        Glide.with(context).asBitmap()
                .load(item.getIcoUri()+"?imageView2/1/w/200/h/400")
                .apply(options)
                .into(xciv);

        // All three texts are set on every bind, so a null value clears a view rather than leaving
        // its old text.
        name.setText(item.getTitle());
        time.setText(item.getTime());
        content.setText(item.getContent());
        helper.addOnClickListener(R.id.root);
    }

    /**
     * One view type per position keeps holders from being reused at other positions.
     */
    @Override
    public int getItemViewType(int position)
    {
        return position;
    }


}
