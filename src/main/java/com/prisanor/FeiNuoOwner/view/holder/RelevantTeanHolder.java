/*
 * Binds one related-staff row. It shows a circular avatar, the name joined to the type, the pname,
 * and an icon chosen by ascription. Tapping the phone icon opens a two-button dialog showing the
 * number, and confirming it opens the phone dialer with that number filled in. The row is drawn
 * from the list by position, and the number is read again at tap time.
 */
package com.prisanor.FeiNuoOwner.view.holder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.bean.RelevantTeamBean;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.view.widget.BaseDialog;

import java.util.List;

/**
 * 相关业务员
 */

public class RelevantTeanHolder extends BaseViewHolder {
    private ImageView ivImage, ivIcon, ivPhone;
    private String phoneNumber;
    private TextView tvName, tvCompany;
    private View itemView;
    private Activity activity;
    private BaseAdapter.OnChildClickListener onChildClickListener;
    private List<RelevantTeamBean.RetvalueBean> list;

    public RelevantTeanHolder(Activity activity, View itemView, BaseAdapter.OnChildClickListener onChildClickListener, List<RelevantTeamBean.RetvalueBean> list) {
        super(itemView);
        this.itemView = itemView;
        this.activity = activity;
        this.onChildClickListener = onChildClickListener;
        this.list = list;
    }

    @Override
    public void init(final int position) {
        ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
        ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
        tvName = (TextView) itemView.findViewById(R.id.tvName);
        tvCompany = (TextView) itemView.findViewById(R.id.tvCompany);
        ivPhone = (ImageView) itemView.findViewById(R.id.ivPhone);
        // The avatar is cropped to a circle at 300×300, and logo_icon is shown while it loads and
        // if the load fails.
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
                .override(300, 300)
                .error(R.mipmap.logo_icon)
                .placeholder(R.mipmap.logo_icon);
        Glide.with(activity).load(list.get(position).getImg()).apply(options).into(ivImage);
        // The name and type are joined with a middle dot: name "A" and type "B" give "A·B".
        tvName.setText(list.get(position).getName() + "·" + list.get(position).getType());
        tvCompany.setText(list.get(position).getPname());
        // Ascription 0 shows custom_icon, 1 shows sign_up_cion, and anything else hides the icon.
        // It is shown first, since a recycled view may have been hidden for an earlier row.
        ivIcon.setVisibility(View.VISIBLE);
        if (list.get(position).getAscription() == 0) {
            ivIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.custom_icon));
        } else if (list.get(position).getAscription() == 1) {
            ivIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.sign_up_cion));
        } else {
            ivIcon.setVisibility(View.GONE);
        }
        // The number is read from the list when the icon is tapped, not when the row is bound, so
        // the dialog shows the entry as it is at tap time.
        ivPhone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showClearDialog(list.get(position).getTel());
            }
        });

    }

    /**
     * Builds and shows the dialog from dialog_two_button at the size given to BaseDialog, puts the
     * number in tv_txt and relabels the buttons as 呼叫 and 取消. Both buttons close the dialog first,
     * and only 呼叫 goes on to the dialer.
     */
    private void showClearDialog(final String phoneNumber) {
        final BaseDialog showDialog = new BaseDialog.Builder(activity, R.style.dialog_scale_anim)
                .setContentView(R.layout.dialog_two_button)
                .setWidthAndHeight(234, 143)
                .addDefaultAnimation()
                .show();
        TextView tv_txt = (TextView) showDialog.getView(R.id.tv_txt);
        tv_txt.setText(phoneNumber);
        TextView tv_ok = (TextView) showDialog.getView(R.id.tv_ok);
        tv_ok.setText("呼叫");
        TextView tv_cancel = (TextView) showDialog.getView(R.id.tv_cancel);
        tv_cancel.setText("取消");
        showDialog.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog.dismiss();
            }
        });
        showDialog.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog.dismiss();
                callToHouseKeeper(phoneNumber);
            }
        });
    }

    /**
     * 拨打电话
     */
    @SuppressLint("MissingPermission")
    private void callToHouseKeeper(String tel) {
        Intent intent = new Intent();
        // ACTION_DIAL only opens the dialer with the number filled in. The user still has to place
        // the call there.
        intent.setAction(Intent.ACTION_DIAL);
        // The number is added after the tel: scheme, so "123" becomes "tel:123".
        intent.setData(Uri.parse("tel:" + tel));
        activity.startActivity(intent);
    }
}
