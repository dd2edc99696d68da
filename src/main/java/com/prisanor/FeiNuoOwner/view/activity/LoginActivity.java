/*
 * Logs a user in with phone number and SMS code. The send-code button checks the number, starts a
 * 60-second countdown that locks it and asks LoginPresenter for a code; the login button checks
 * both fields and calls the presenter's login. The presenter reports back through LoginIView:
 * showCode toasts its reply, and showResult stores the user's ids and region in SpUtil prefs, then
 * opens MainActivity and closes this screen.
 */
package com.prisanor.FeiNuoOwner.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.LoginBean;
import com.prisanor.FeiNuoOwner.iView.LoginIView;
import com.prisanor.FeiNuoOwner.presenter.LoginPresenter;
import com.prisanor.FeiNuoOwner.utils.Mutils;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.utils.ToastUtils;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;

import uni3203b04.dcloud.io.basis.utils.SpUtil;

/**
 * 登录: phone number and SMS code. On success it keeps the user's ids for the rest of the app and
 * opens the main screen.
 */
public class LoginActivity extends BaseActivity implements LoginIView {
    private EditText etPhone;
    private EditText etCode;
    private TextView tvSendCode;
    private TextView tvLogin;
    private LoginPresenter loginPresenter;
    /**
     * Countdown shown on the send-code button; created once in onCreate and cancelled in
     * onDestroy.
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etPhone = findViewById(R.id.etPhone);
        etCode = findViewById(R.id.etCode);
        tvSendCode = findViewById(R.id.tvSendCode);
        tvLogin = findViewById(R.id.tvLogin);
        // The last phone stays in the prefs after logout.
        etPhone.setText(SpUtil.getInstance(this).getString("userTel", ""));
        // 60000 ms in 1000 ms ticks, so the button counts down from about 60 seconds.
        time = new TimeCount(60000, 1000);
        loginPresenter = new LoginPresenter();
        loginPresenter.attachView(this);
        setListeners();
    }

    private void setListeners() {
        tvSendCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String phone = etPhone.getText().toString().trim();
                // The number must be 11 digits: a 1, then one of 3 to 9, then nine more digits;
                // e.g. 13812345678 passes, while 12812345678 fails on its second digit.
                if (phone.equals("")) {
                    ToastUtils.show(LoginActivity.this, "请输入手机号");
                } else if (!phone.matches("[1][3456789]\\d{9}")) {
                    ToastUtils.show(LoginActivity.this, "请输入正确的手机号");
                } else if (Mutils.isNetworkAvailable()) {
                    // The countdown starts before the request, so the button stays locked for the
                    // full minute even if sending the code fails.
                    time.start();
                    loginPresenter.sendCode(phone);
                } else {
                    ToastUtils.show(LoginActivity.this, "请检查您的网络状态");
                }
            }
        });
        tvLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Same phone checks as the send-code button, then the code only has to be
                // non-empty; whether it is right is left to the login request.
                String phone = etPhone.getText().toString().trim();
                if (phone.equals("")) {
                    ToastUtils.show(LoginActivity.this, "请输入手机号");
                } else if (!phone.matches("[1][3456789]\\d{9}")) {
                    ToastUtils.show(LoginActivity.this, "请输入正确的手机号");
                } else if (etCode.getText().toString().trim().equals("")) {
                    ToastUtils.show(LoginActivity.this, "请输入验证码");
                } else {
                    loginPresenter.login(phone, etCode.getText().toString().trim());
                }
            }
        });
    }

    @Override
    public void showCode(String code) {
        // Toasts whatever string the presenter passes back for the send-code request.
        ToastUtils.show(this, code);
    }

    @Override
    public void showResult(LoginBean loginBean) {
        SpUtil sp = SpUtil.getInstance(this);
        // Keeps the user's id, phone, IMEI and province, city and area ids in prefs; userTel is
        // also what onCreate fills in on the next visit.
        sp.putInt("userId", loginBean.getId());
        sp.putString("userTel", loginBean.getTel());
        sp.putString("userImei", loginBean.getImei());
        sp.putInt("provinceId", loginBean.getProvinceid());
        sp.putInt("cityId", loginBean.getCityid());
        sp.putInt("areaId", loginBean.getAreaid());
        sp.putBoolean("firstLogin", true);
        startActivity(new Intent(this, MainActivity.class));
        // finish comes after starting MainActivity, so back from the main screen doesn't return to
        // the login form.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown must not outlive the screen, which closes once logged in.
        time.cancel();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the minute runs out the button becomes clickable again and asks for a new code.
            tvSendCode.setText("重新获取验证码");
            tvSendCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps the button locked and shows whole seconds left; e.g. 42300 ms left
            // shows "42秒后可重发".
            tvSendCode.setClickable(false);
            tvSendCode.setText(millisUntilFinished / 1000 + "秒后可重发");
        }
    }
}
