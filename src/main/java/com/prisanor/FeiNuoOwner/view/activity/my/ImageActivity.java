/*
 * Shows a single full-screen image, with the title and the image chosen by the "flag" intent
 * extra.
 */
package com.prisanor.FeiNuoOwner.view.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;

public class ImageActivity extends BaseActivity implements android.view.View.OnClickListener {
    private View viewBack;
    private TextView actionbarTitle;
    private ImageView ivImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        viewBack = (View) findViewById(R.id.view_back_icon);
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        ivImage = (ImageView) findViewById(R.id.ivImage);
        viewBack.setOnClickListener(this);
        // A flag of 1 selects the service terms title and image, and 2 the privacy statement ones.
        // Any other value, including -1 for a missing extra, leaves the title and image as the
        // layout defines them.
        int flag = getIntent().getIntExtra("flag", -1);
        if (flag == 1) {
            actionbarTitle.setText("服务条款");
            ivImage.setImageDrawable(getResources().getDrawable(R.mipmap.service_img));
        } else if (flag == 2) {
            actionbarTitle.setText("隐私保护声明");
            ivImage.setImageDrawable(getResources().getDrawable(R.mipmap.statement_img));
        }
    }

    @Override
    public void onClick(View v) {
        // The only click handled is the back icon, which closes the screen.
        switch (v.getId()) {
            case R.id.view_back_icon:
                finish();
                break;
        }
    }
}
