/*
 * Settings screen with rows for account management, an about page, a hotline call and logout.
 * Logout asks for confirmation, checks the network, then calls bindingGTPresenter.bindingGT with
 * an empty string. showResult, the BindingGTIView callback, then resets saved preferences, opens
 * the login screen, drops MainActivity from the application's activity manager and finishes. The
 * hotline row shows the number in a dialog and, on confirmation, opens the dialer.
 */
package com.prisanor.FeiNuoOwner.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.MyApplication;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.iView.message.BindingGTIView;
import com.prisanor.FeiNuoOwner.presenter.message.BindingGTPresenter;
import com.prisanor.FeiNuoOwner.utils.Mutils;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.utils.ToastUtils;
import com.prisanor.FeiNuoOwner.view.HomeBaseActivity;
import com.prisanor.FeiNuoOwner.view.activity.my.AboutFeinuoActivity;
import com.prisanor.FeiNuoOwner.view.activity.my.AccountManagementActivity;
import com.prisanor.FeiNuoOwner.view.widget.BaseDialog;

import uni3203b04.dcloud.io.basis.utils.SpUtil;

public class SettingActivity extends HomeBaseActivity implements BindingGTIView {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private ImageView mIvRight;

    private RelativeLayout rlNumber, rlAbout, rlLoginOut, rlOperationPhone;
    private BindingGTPresenter bindingGTPresenter;
    private BaseDialog loginOutDialog;
    private String phone;
    private BaseDialog baseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The presenter is created before the listeners, so it exists by the time logout can be
        // tapped.
        getdata();
        initView();
        setlisten();
    }

    private void getdata() {
        bindingGTPresenter = new BindingGTPresenter();
        bindingGTPresenter.attachView(this);
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mTvTitle.setText("设置");

        rlNumber = (RelativeLayout) findViewById(R.id.rlNumber);
        rlAbout = (RelativeLayout) findViewById(R.id.rlAbout);
        rlLoginOut = (RelativeLayout) findViewById(R.id.rlLoginOut);
        rlOperationPhone = (RelativeLayout) findViewById(R.id.rlOperationPhone);
    }

    private void setlisten() {
        rlNumber.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(SettingActivity.this, AccountManagementActivity.class));
            }
        });
        rlAbout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(SettingActivity.this, AboutFeinuoActivity.class));
            }
        });
        rlOperationPhone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The same string is shown as the dialog text and dialed.
                showClearDialog("4001234567");
            }
        });
        rlLoginOut.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showLoginOut();
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showLoginOut() {
        // Kept in a field because showResult dismisses it later.
        loginOutDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(R.layout.dialog_two_button)
                .setWidthAndHeight(234, 143)
                .addDefaultAnimation()
                .show();
        TextView tvTxt = loginOutDialog.getView(R.id.tv_txt);
        tvTxt.setText("是否确认退出登录");
        loginOutDialog.setOnClickListener(R.id.tv_cancel, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                loginOutDialog.dismiss();
            }
        });
        loginOutDialog.setOnClickListener(R.id.tv_ok, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // When offline, only a toast is shown and the confirmation dialog stays open.
                if (Mutils.isNetworkAvailable()) {
                    bindingGTPresenter.bindingGT("");
                } else {
                    ToastUtils.show(SettingActivity.this, "请检查您的网络设置");
                }

            }
        });
    }

    @Override
    public void showResult(String message) {
        //注销跳转到登录页面
        phone = SpUtil.getInstance(this).getString("userTel", "");
        // The saved phone was read before clear() runs below, so it can be written back.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        loginOutDialog.dismiss();
        // After clearing, only userTel and firstLogin=false are written back.
        SpUtil.getInstance(this).clear();
        SpUtil.getInstance(this).putString("userTel", phone);
        SpUtil.getInstance(this).putBoolean("firstLogin", false);
        try {
            // A failure here is printed and ignored, so finish() still runs.
            MyApplication.getInstance().finishManager.removeActivity(MainActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * 提示对话框
     */
    private void showClearDialog(final String phone) {
        baseDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(R.layout.dialog_two_button)
                .setWidthAndHeight(234, 143)
                .addDefaultAnimation()
                .show();
        TextView textView = baseDialog.getView(R.id.tv_txt);
        textView.setText(phone);
        TextView tvOk = baseDialog.getView(R.id.tv_ok);
        tvOk.setText("呼叫");
        TextView tvCancel = baseDialog.getView(R.id.tv_cancel);
        tvCancel.setText("取消");
        baseDialog.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseDialog.dismiss();
            }
        });
        baseDialog.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseDialog.dismiss();
                callToHouseKeeper(phone);
            }
        });
    }

    @SuppressLint("MissingPermission")
    private void callToHouseKeeper(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }
}
