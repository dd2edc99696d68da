/*
 * Image grid adapter. Each row loads its item's icon, with a size query string added, into a
 * rounded image view using Glide, showing the loading image while loading and on error. Taps on
 * the row root are reported through the child click callback.
 */
package com.prisanor.FeiNuoOwner.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.ImageAppreciationBean;
import com.zhq.view.XCRoundRectImageView;

import java.util.List;

public class ImageAppreciationAdapter extends BaseQuickAdapter<ImageAppreciationBean, BaseViewHolder> {
    private Context context;
    private List<ImageAppreciationBean> dataList;
    private int layout;

    public ImageAppreciationAdapter(Context context, List<ImageAppreciationBean> dataList, int layout) {
        super(layout, dataList);
        this.context = context;
        this.dataList = dataList;
        this.layout = layout;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from dataList, so only data rows are counted, and a null list
        // throws here.
        return this.dataList.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageAppreciationBean item) {
        XCRoundRectImageView xciv = (XCRoundRectImageView) helper.getView(R.id.xciv);
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.loading).error(R.mipmap.loading);
        // Uses the context passed to the constructor rather than the base adapter's context.
        Glide.with(this.context).asBitmap().load(item.getIcoUri() + "?imageView2/1/w/400/h/800").apply(options).into(xciv);
        helper.addOnClickListener(R.id.root);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a row's views are only reused for the same
        // position.
        return position;
    }
}
