/*
 * Binds each PickItemBean to a row showing a remote image, a title and optional content text, and
 * registers clicks on the row and its share view with the base adapter's child-click callback.
 */
package com.prisanor.FeiNuoOwner.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.PickItemBean;
import com.zhq.view.OvalImageView;

import java.util.List;

public class PickItemAdapter extends BaseQuickAdapter<PickItemBean, BaseViewHolder> {
    //显示正在滚动
    protected boolean isScrolling = false;

    public PickItemAdapter(int layoutResId, @Nullable List<PickItemBean> data) {
        super(layoutResId, data);
    }

    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PickItemBean item) {

        // The holder is marked non-recyclable, so each row gets fresh views, and any view left
        // untouched below keeps its layout default.
        helper.setIsRecyclable(false);//禁用回收，不复用

        OvalImageView ivImg = (OvalImageView) helper.getView(R.id.iv);
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        TextView tvContent = (TextView) helper.getView(R.id.tv_content);
        //加载图片

        RequestOptions options = new RequestOptions();

        options.placeholder(R.mipmap.loading);
        options.error(R.mipmap.loading);
        // A fixed query string is appended to the icon URI, and the loading image shows both while
        // fetching and when the load fails.
        Glide.with(mContext).asBitmap()
                .load(item.getIcoUri() + "?imageView2/1/w/800/h/1600")
                .apply(options)
                .into(ivImg);


        tvName.setText(item.getTitle());

        // Null or empty content leaves the text view unchanged; otherwise each comma becomes a
        // separator, e.g. "a,b" shows as "a | b".
        if (item.getContent() != null && !item.getContent().equals("")) {
            tvContent.setText(item.getContent().replace(",", " | "));
        }

        helper.addOnClickListener(R.id.root);
        helper.addOnClickListener(R.id.tv_share);


    }


}
