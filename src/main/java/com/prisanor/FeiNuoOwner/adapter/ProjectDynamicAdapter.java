/*
 * Binds each ProjectDynamicBean to a row with a rounded remote image, an optional title and an
 * introduction in an AlignTextView, and forwards row clicks to the base adapter's child-click
 * callback.
 */
package com.prisanor.FeiNuoOwner.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.ProjectDynamicBean;
import com.prisanor.FeiNuoOwner.widget.AlignTextView;
import com.zhq.view.XCRoundRectImageView;

import java.util.List;

public class ProjectDynamicAdapter extends BaseQuickAdapter<ProjectDynamicBean, BaseViewHolder> {
    private Context context;
    private List<ProjectDynamicBean> dataList;

    private int layout;

    public ProjectDynamicAdapter(Context context, List<ProjectDynamicBean> dataList, int layoutResId) {
        super(layoutResId, dataList);
        this.context = context;
        this.dataList = dataList;
        this.layout = layoutResId;

    }

    /**
     * Counts only the constructor's list, which is shared with the base class; a null list throws.
     */
    @Override
    public int getItemCount() {
        return dataList.size();
    }



    @Override
    protected void convert(BaseViewHolder helper, final ProjectDynamicBean item) {

        XCRoundRectImageView xciv = (XCRoundRectImageView) helper.getView(R.id.xciv);

        //加载图片

        RequestOptions options = new RequestOptions();

        options.placeholder(R.mipmap.loading);
        options.error(R.mipmap.loading);
        // Loads a bitmap from the icon URI plus a fixed query string; the loading image is shown
        // while fetching and if the request fails.
        Glide.with(mContext).asBitmap()
                .load(item.getIcoUri()+"?imageView2/1/w/800/h/1600")
                .apply(options)
                .into(xciv);
        TextView tvTitle=helper.getView(R.id.tv_title);
        // Only a null title hides the view, while an empty string keeps it visible with no text.
        // Both branches set visibility, so the result never depends on an earlier binding.
        if (item.getTitle()==null)
        {
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(item.getTitle());
        }
        AlignTextView atvContent= helper.getView(R.id.atv_content);
        atvContent.setText(item.getIntroduce());
        helper.addOnClickListener(R.id.root);
    }

    /**
     * With one view type per position, holders are never shared between positions.
     */
    @Override
    public int getItemViewType(int position)
    {
        return position;
    }


}
