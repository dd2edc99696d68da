/*
 * Binds each ProjectDynamicBean to a row with an oval remote image and its introduction, and
 * forwards row clicks to the base adapter's child-click callback.
 */
package com.prisanor.FeiNuoOwner.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.ProjectDynamicBean;
import com.prisanor.FeiNuoOwner.widget.AlignTextView;
import com.zhq.view.OvalImageView;

import java.util.List;

public class ProjectDynamicListAdapter extends BaseQuickAdapter<ProjectDynamicBean, BaseViewHolder> {
    private Context context;
    private List<ProjectDynamicBean> dataList;

    private int layout;

    public ProjectDynamicListAdapter(Context context, List<ProjectDynamicBean> dataList, int layoutResId) {
        super(layoutResId, dataList);
        this.context = context;
        this.dataList = dataList;
        this.layout = layoutResId;

    }

    /**
     * The count comes from the constructor's list, which the base class also holds; a null list
     * throws.
     */
    @Override
    public int getItemCount() {
        return dataList.size();
    }



    @Override
    protected void convert(BaseViewHolder helper, final ProjectDynamicBean item) {
        OvalImageView xciv = (OvalImageView) helper.getView(R.id.xciv);

        //加载图片

        RequestOptions options = new RequestOptions();

        options.placeholder(R.mipmap.loading);
        options.error(R.mipmap.loading);
        // Glide is bound to the context passed to the constructor. The icon URI gets a fixed query
        // string, and the loading image covers both the wait and a failed load.
        Glide.with(context).asBitmap()
                .load(item.getIcoUri()+"?imageView2/1/w/800/h/1600")
                .apply(options)
                .into(xciv);

        AlignTextView atvContent= helper.getView(R.id.atv_content);
        atvContent.setText(item.getIntroduce());
        helper.addOnClickListener(R.id.root);
    }

    /**
     * Each position is its own view type, so rows are not recycled across positions.
     */
    @Override
    public int getItemViewType(int position)
    {
        return position;
    }


}
