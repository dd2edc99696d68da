/*
 * Cover images load through Glide into the row's image view while the title is set directly, and
 * the adapter keeps the Context that Glide needs. BaseQuickAdapter calls convert once per bind
 * with the row's item.
 */
package com.prisanor.FeiNuoOwner.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.request.entity.Selectvideo;

import java.util.List;

/**
 * 视频欣赏列表: cover picture and title of each video; a tap on the row (video_item) goes to the
 * child-click listener.
 */
public class VideoListAdapter extends BaseQuickAdapter<Selectvideo.ListBean, BaseViewHolder> {
    /**
     * Used only by Glide.with in convert, which ties each image load to this context's lifecycle.
     */
    private Context context;

    public VideoListAdapter(Context context, List<Selectvideo.ListBean> dataList, int layout) {
        super(layout, dataList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Selectvideo.ListBean item) {
        ImageView cover = helper.getView(R.id.xciv);
        // The same mipmap serves as placeholder and error image, so a cover that fails to load
        // still shows the loading picture.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.loading).error(R.mipmap.loading);
        Glide.with(context).load(item.getImg()).apply(options).into(cover);
        TextView title = helper.getView(R.id.tv_title);
        title.setText(item.getTitle());
        // Registered on every bind; BaseQuickAdapter reports the tap with the row's position.
        helper.addOnClickListener(R.id.video_item);
    }
}
