/*
 * Binds one member of a customer project's team and lets the user dial that member. Each
 * init(position) call fills the name, type and project name, picks an attribution icon, loads the
 * avatar through Glide and wires the phone area. A tap on the phone area opens a two-button dialog
 * that shows the number. Confirming closes the dialog and hands the number to the system dialer;
 * cancelling only closes it. The Activity given to the constructor supplies resources, the Glide
 * context, the dialog context and startActivity.
 */
package com.prisanor.FeiNuoOwner.view.holder.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.CustomerProjectBean;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.view.widget.BaseDialog;

import java.util.List;

public class RelevantTeamHolder extends BaseViewHolder {
    private Activity activity;
    private ImageView ivImage,ivAttribution;
    private TextView tvName,tvJob,tvCompany;
    private RelativeLayout rlPhone;
    private View itemView;
    private List<CustomerProjectBean.RetvalueBean.ProjectBean.TeamBean> bean;
    /**
     * Holds the dialog most recently opened by this holder; both button handlers dismiss whatever
     * this field points to when they run.
     */
    private BaseDialog baseDialog;
    public RelevantTeamHolder(Activity activity,View itemView,List<CustomerProjectBean.RetvalueBean.ProjectBean.TeamBean> bean) {
        super(itemView);
        this.activity=activity;
        this.itemView=itemView;
        this.bean=bean;
    }

    @Override
    public void init(int position) {
        ivImage=(ImageView)itemView.findViewById(R.id.ivImage);
        tvName=(TextView)itemView.findViewById(R.id.tvName);
        tvJob=(TextView)itemView.findViewById(R.id.tvJob);
        tvCompany=(TextView)itemView.findViewById(R.id.tvCompany);
        rlPhone=(RelativeLayout)itemView.findViewById(R.id.rlPhone);
        ivAttribution=(ImageView)itemView.findViewById(R.id.ivAttribution);
        // Ascription 0 and 1 pick the attribution icon. Any other value hides it; it is shown
        // first, since a recycled view may have been hidden for an earlier row.
        ivAttribution.setVisibility(View.VISIBLE);
        if (bean.get(position).getAscription()==0){//客户归属
            ivAttribution.setImageDrawable(activity.getResources().getDrawable(R.mipmap.customer_attribution_icon));
        } else if (bean.get(position).getAscription()==1){//申请归属
            ivAttribution.setImageDrawable(activity.getResources().getDrawable(R.mipmap.application_attribution_icon));
        } else {
            ivAttribution.setVisibility(View.GONE);
        }
        // Avatars are cropped to a circle at 300 by 300 pixels, and the logo shows while an image
        // loads and when loading fails.
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
                .override(300,300)
                .error(R.mipmap.logo_icon)
                .placeholder(R.mipmap.logo_icon);
        // Glide.with(activity) ties the image request to that activity's lifecycle.
        Glide.
                with(activity).
                load(bean.get(position).getImg()).
                apply(options).
                into(ivImage);
        tvName.setText(bean.get(position).getName());
        tvJob.setText(bean.get(position).getType());
        tvCompany.setText(bean.get(position).getPname());
        // The number is read from the list when the tap happens, not when the row is bound, using
        // the position captured at bind time.
        rlPhone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showClearDialog(bean.get(position).getTel());
            }
        });

    }
    /**
     * Shows the dialog_two_button layout at 234 by 143 with its default animation, then writes the
     * number into tv_txt and labels the two buttons as call and cancel.
     */
    private void showClearDialog(final String phone) {//呼叫管家
        baseDialog=new BaseDialog.Builder(activity, R.style.dialog_scale_anim)
                .setContentView(R.layout.dialog_two_button)
                .setWidthAndHeight(234,143)
                .addDefaultAnimation()
                .show();
        ((TextView)baseDialog.getView(R.id.tv_txt)).setText(phone);
        ((TextView)baseDialog.getView(R.id.tv_ok)).setText("呼叫");
        ((TextView)baseDialog.getView(R.id.tv_cancel)).setText("取消");
        baseDialog.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
            }
        });
        baseDialog.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
                // The dialog is dismissed before dialing, so it is not left open behind the
                // dialer.
                callToHouseKeeper(phone);
            }
        });
    }

    @SuppressLint("MissingPermission")
    private void callToHouseKeeper(String phoneToCall) {//拨打管家
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneToCall);
        intent.setData(data);
        activity.startActivity(intent);
    }
}
