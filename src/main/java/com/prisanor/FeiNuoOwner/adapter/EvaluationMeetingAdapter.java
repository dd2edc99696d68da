/*
 * Binds tasting event rows. It loads the cover image with Glide, showing the loading image while
 * loading and on error. It then fills the title, a recommend badge, the registration deadline and
 * the activity time. It registers clicks on the row root and on the share button, which reach the
 * adapter's child click callback.
 */
package com.prisanor.FeiNuoOwner.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.TastingBean;
import com.zhq.view.OvalImageView;

import java.util.List;

public class EvaluationMeetingAdapter extends BaseQuickAdapter<TastingBean, BaseViewHolder> {
    /**
     * Set through setScrolling; convert does not read it.
     */
    protected boolean isScrolling = false;

    public EvaluationMeetingAdapter(int layoutResId, @Nullable List<TastingBean> data) {
        super(layoutResId, data);
    }

    public void setScrolling(boolean scrolling) {
        this.isScrolling = scrolling;
    }

    @Override
    protected void convert(BaseViewHolder helper, TastingBean item) {
        // Marks the holder as not recyclable, so each row keeps its own views instead of being
        // reused for another item.
        helper.setIsRecyclable(false);
        OvalImageView iv = (OvalImageView) helper.getView(R.id.iv);
        ImageView recommend = (ImageView) helper.getView(R.id.recommend);
        TextView tv_name = (TextView) helper.getView(R.id.tv_name);
        TextView tv_registration_deadline = (TextView) helper.getView(R.id.tv_registration_deadline);
        TextView tv_activity_time = (TextView) helper.getView(R.id.tv_activity_time);
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.loading).error(R.mipmap.loading);
        // The suffix is added to the icon URI as a query string, and the result is decoded as a
        // bitmap.
        Glide.with(this.mContext).asBitmap().load(item.getIcoUri() + "?imageView2/2/1600").apply(options).into(iv);
        tv_name.setText(item.getTitle());
        // Only recommend value 1 shows the badge; every other value hides it.
        if (item.getRecommend() == 1) {
            recommend.setVisibility(View.VISIBLE);
        } else {
            recommend.setVisibility(View.GONE);
        }
        tv_registration_deadline.setText(item.getRegistrationDeadline());
        tv_activity_time.setText(item.getActivityTime());
        // Both the whole row and the share button are registered, so the child click listener must
        // tell them apart by view id.
        helper.addOnClickListener(R.id.root);
        helper.addOnClickListener(R.id.tv_share);
    }
}
