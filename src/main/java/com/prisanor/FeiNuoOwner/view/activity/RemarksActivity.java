/*
 * Edits a remark and saves it through one of two presenters, chosen by the "page" extra. onCreate
 * creates and attaches both presenters, reads the extras, fills the views and installs a watcher
 * that passes every edit through StreamTool.remark and shows a count out of 500. A tap on the save
 * button with non-blank text sends the trimmed text to UpdateCustomerInfoPresenter when page is
 * "客户信息". When page is "行程信息" it goes to UpdateTripInfoPresenter with type 5. The screen closes
 * when the customer presenter calls showNote, or when the trip presenter reports
 * showTripInfoResult with type 5.
 */
package com.prisanor.FeiNuoOwner.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.iView.UpdateTripInfoIView;
import com.prisanor.FeiNuoOwner.iView.my.UpdateCustomerInfoIView;
import com.prisanor.FeiNuoOwner.presenter.UpdateTripInfoPresenter;
import com.prisanor.FeiNuoOwner.presenter.my.UpdateCustomerInfoPresenter;
import com.prisanor.FeiNuoOwner.utils.StreamTool;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;
import com.zhq.utils.app.FastClickUtils;

import uni3203b04.dcloud.io.basis.utils.ToastUtils;

public class RemarksActivity extends BaseActivity implements View.OnClickListener, UpdateCustomerInfoIView, UpdateTripInfoIView {
    private EditText mTvRemarks;
    private TextView mTvQuantity;
    private TextView mTvTitle;
    private TextView mTvRight;
    //判断请求来源
    private String page;
    /**
     * Holds the existing remark from the intent. It may be null when the extra is absent.
     */
    private String remarks;
    private int customerId;
    private Button mAddRemarks;
    private View mDecorView;
    /**
     * baoMingId is sent only on the "行程信息" path, together with customerId.
     */
    private int baoMingId;
    private UpdateCustomerInfoPresenter updateCustomerInfoPresenter;
    private UpdateTripInfoPresenter updateTripInfoPresenter;
    private ImageView mIvBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remarks);
        updateCustomerInfoPresenter = new UpdateCustomerInfoPresenter();
        updateCustomerInfoPresenter.attachView(this);
        updateTripInfoPresenter = new UpdateTripInfoPresenter();
        updateTripInfoPresenter.attachView(this);
        // getdata must run before assignViews, because assignViews writes remarks into the editor
        // and sizes the count label from it.
        getdata();
        assignViews();
        setlisten();
    }

    private void getdata() {
        Intent intent = getIntent();
        page = intent.getStringExtra("page");
        remarks = intent.getStringExtra("client_remarks");
        customerId = intent.getIntExtra("customerId", -1);
        baoMingId = intent.getIntExtra("baoMingId", -1);

    }

    private void assignViews() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mTvTitle.setText("备注");

        mTvRemarks = (EditText) findViewById(R.id.tv_remarks);
        mTvRemarks.setText(remarks);
        mTvQuantity = (TextView) findViewById(R.id.tv_quantity);
        mAddRemarks = (Button) findViewById(R.id.btn_add_remarks);
        mAddRemarks.setOnClickListener(this);
        //光标移到末尾并显示已输入字数
        if (remarks != null && remarks.length() > 0) {
            mTvRemarks.setSelection(remarks.length());
            mTvQuantity.setText(remarks.length() + "/500");


        }

    }

    private void setlisten() {
        mTvRemarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher reads the whole field again rather than using s, so the processed
                // value is always based on the full current text.
                String content = mTvRemarks.getText().toString();

                String string = StreamTool.remark(content);
                // Writing the field here fires this watcher again with the processed text. The
                // equality check stops further rewrites once StreamTool.remark returns its input
                // unchanged. The cursor is then moved to the end.
                if (!content.equals(string)) {
                    mTvRemarks.setText(string);
                    mTvRemarks.setSelection(string.length());
                }
                // The count uses the processed length, for example 12 characters shows "12/500".
                mTvQuantity.setText(string.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Every tap that FastClickUtils.isFastClick flags is dropped, including taps on the back
        // icon.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_add_remarks:
                // The blank check trims first, so input of only spaces, such as "   ", shows the
                // prompt toast and sends nothing.
                if (mTvRemarks.getText().toString().trim().equals("")) {
                    ToastUtils.show(this, "请输入备注");

                } else {

                    // Any page value other than the two matched here sends no request and leaves
                    // the screen open.
                    if (page.equals("客户信息")) {
                        //调用修改客户信息接口
                        updateCustomerInfoPresenter.updateRemark(customerId, mTvRemarks.getText().toString().trim());

                    } else if (page.equals("行程信息")) {

                        // The 5 passed here is the same type value that showTripInfoResult checks
                        // before closing.
                        updateTripInfoPresenter.updateRemarks(baoMingId, mTvRemarks.getText().toString().trim(), 5, customerId);

                    }
                }
                break;

            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void showNote() {
        Intent intent = new Intent();
        finish();
    }

    /**
     * This screen only calls updateRemark on the customer presenter, so the remaining
     * UpdateCustomerInfoIView callbacks have nothing to show and are left empty.
     */
    @Override
    public void showCustomerAddress(String cityName, String areaName, String address) {

    }

    @Override
    public void showIDResult() {

    }

    @Override
    public void showType() {

    }

    @Override
    public void showTripInfoResult(int type) {
        // Only a result of type 5, the remark update sent from onClick, shows the success toast
        // and closes the screen. Other types are ignored.
        if (type == 5) {
            //修改备注调用接口成功
            ToastUtils.show("备注修改成功");
            Intent intent = new Intent();
            finish();
        }
    }
}
