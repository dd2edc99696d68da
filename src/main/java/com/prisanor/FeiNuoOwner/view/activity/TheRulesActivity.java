/*
 * Shows the rules text from the PickItemBean passed in the "pickItemBean" intent extra, under a
 * fixed title. The back button closes the screen.
 */
package com.prisanor.FeiNuoOwner.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.PickItemBean;
import com.prisanor.FeiNuoOwner.view.HomeBaseActivity;
import com.zhq.utils.app.FastClickUtils;

/**
 * 老带新规则
 */
public class TheRulesActivity extends HomeBaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private ImageView mIvRight;
    private TextView mTvTitle;
    private TextView mTvRight;
    private TextView mTvContent;
    private PickItemBean pickItemBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_the_rules);
        // Must run before assignViews, which reads pickItemBean to fill in the content text.
        getdata();
        assignViews();
    }

    private void getdata() {
        pickItemBean = (PickItemBean) getIntent().getSerializableExtra("pickItemBean");
    }

    private void assignViews() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mTvTitle.setText("老带新规则");
        mIvBack.setOnClickListener(this);

        mTvContent = (TextView) findViewById(R.id.tv_content);
        // The text comes from getOldAndNew on the bean read from the intent in getdata.
        mTvContent.setText(pickItemBean.getOldAndNew());
    }

    @Override
    public void onClick(View view) {
        // A click that FastClickUtils reports as too fast is ignored. Only the back button is
        // handled.
        if (!FastClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;

            }
        }
    }
}
