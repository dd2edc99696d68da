/*
 * Binds each SoldFamilyBean to a row with a rounded remote image, a name, an introduction and an
 * area value, and works with layouts that do or do not have a separate tv_square view. Row clicks
 * go to the base adapter's child-click callback.
 */
package com.prisanor.FeiNuoOwner.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.SoldFamilyBean;
import com.zhq.view.XCRoundRectImageView;

import java.util.List;

public class SoldFamilyAdapter extends BaseQuickAdapter<SoldFamilyBean, BaseViewHolder> {
    private Context context;
    private List<SoldFamilyBean> dataList;

    private int layout;

    public SoldFamilyAdapter(Context context, List<SoldFamilyBean> dataList, int layoutResId) {
        super(layoutResId, dataList);
        this.context = context;
        this.dataList = dataList;
        this.layout = layoutResId;

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }



    @Override
    protected void convert(BaseViewHolder helper, final SoldFamilyBean item) {

        XCRoundRectImageView xciv = (XCRoundRectImageView) helper.getView(R.id.xciv);

        //加载图片

        RequestOptions options = new RequestOptions();

        options.placeholder(R.mipmap.loading);
        options.error(R.mipmap.loading);
        // The icon URI plus a fixed query string is loaded as a bitmap, with the loading image
        // used while waiting and on failure.
        Glide.with(mContext).asBitmap()
                .load(item.getIcoUri()+"?imageView2/1/w/400/h/800")
                .apply(options)
                .into(xciv);

        TextView tvName= (TextView) helper.getView(R.id.tv_name);

        TextView tvRecommend= (TextView) helper.getView(R.id.tv_recommend);

        tvRecommend.setText(item.getIntroduce());

        TextView tvSquare= (TextView) helper.getView(R.id.tv_square);
        // getView returns null when the layout lacks tv_square, and then the area is appended to
        // the name, e.g. title "A" and area "90" show as "A90".
        if (tvSquare!=null){
            tvName.setText(item.getTitle());
            tvSquare.setText(item.getSquareMeter());
        }else {
            tvName.setText(item.getTitle() +item.getSquareMeter());
        }



        helper.addOnClickListener(R.id.root);
    }

    /**
     * Each position gets its own view type, so each holder stays with one position.
     */
    @Override
    public int getItemViewType(int position)
    {
        return position;
    }


}
