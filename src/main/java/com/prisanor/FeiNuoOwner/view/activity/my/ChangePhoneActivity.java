/*
 * Replaces the account's phone number in two steps: first request a verification code for the new
 * number, then submit the number and the code. Sending a code goes through LoginPresenter and
 * starts a 60-second TimeCount that locks the send button. Submitting goes through
 * ChangePhonePresenter, whose success callback shwoResult closes the screen. Both presenters are
 * attached to this activity. The timer is created in onCreate, so it exists before any click.
 */
package com.prisanor.FeiNuoOwner.view.activity.my;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.LoginBean;
import com.prisanor.FeiNuoOwner.iView.LoginIView;
import com.prisanor.FeiNuoOwner.iView.my.ShowResultIView;
import com.prisanor.FeiNuoOwner.presenter.LoginPresenter;
import com.prisanor.FeiNuoOwner.presenter.my.ChangePhonePresenter;
import com.prisanor.FeiNuoOwner.utils.Mutils;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.utils.ToastUtils;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;

public class ChangePhoneActivity extends BaseActivity implements ShowResultIView, LoginIView {
    private View viewBack;
    private EditText etNewPhone;
    private EditText etCode;
    private TextView tvSendCode;
    private TextView tvSubmit;
    private LoginPresenter loginPresenter;
    private ChangePhonePresenter changePhonePresenter;
    /**
     * A single instance serves every send, so restarting it after it finishes reuses the same
     * 60-second span.
     */
    private TimeCount time;
    private TextView actionbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        initViews();
        // 60000 ms in total with a 1000 ms tick updates the button about once a second for one
        // minute.
        time = new TimeCount(60000, 1000);
        loginPresenter = new LoginPresenter();
        loginPresenter.attachView(this);
        changePhonePresenter = new ChangePhonePresenter();
        changePhonePresenter.attachView(this);
    }

    private void initViews() {
        viewBack = findViewById(R.id.view_back_icon);
        actionbarTitle = findViewById(R.id.actionbar_title);
        actionbarTitle.setText("更换手机");
        etNewPhone = findViewById(R.id.etNewPhone);
        etCode = findViewById(R.id.etCode);
        tvSendCode = findViewById(R.id.tvSendCode);
        tvSubmit = findViewById(R.id.tvSubmit);
        setListeners();
    }

    private void setListeners() {
        viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSendCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (etNewPhone.getText().toString().trim().equals("")) {
                    ToastUtils.show(ChangePhoneActivity.this, "请输入手机号");
                } else if (!etNewPhone.getText().toString().trim().matches("[1][3456789]\\d{9}")) {
                    ToastUtils.show(ChangePhoneActivity.this, "请输入正确的手机号");
                } else if (Mutils.isNetworkAvailable()) {
                    // The countdown starts before the request is made, so the button locks
                    // whatever the request's outcome.
                    time.start();
                    loginPresenter.sendCode(etNewPhone.getText().toString().trim());
                } else {
                    ToastUtils.show(ChangePhoneActivity.this, "请检查您的网络状态");
                }
            }
        });
        tvSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Submit repeats the number checks from send-code because the field can still be
                // edited after a code was sent.
                if (etNewPhone.getText().toString().trim().equals("")) {
                    ToastUtils.show(ChangePhoneActivity.this, "请输入手机号");
                } else if (!etNewPhone.getText().toString().trim().matches("[1][3456789]\\d{9}")) {
                    ToastUtils.show(ChangePhoneActivity.this, "请输入正确的手机号");
                } else if (etCode.getText().toString().trim().equals("")) {
                    ToastUtils.show(ChangePhoneActivity.this, "请输入验证码");
                } else if (Mutils.isNetworkAvailable()) {
                    changePhonePresenter.changePhone(etNewPhone.getText().toString().trim(), etCode.getText().toString().trim());
                } else {
                    ToastUtils.show(ChangePhoneActivity.this, "请检查您的网络状态");
                }
            }
        });
    }

    @Override
    public void shwoResult() {
        ToastUtils.show(this, "手机号修改成功");
        finish();
    }

    @Override
    public void showCode(String code) {
        // The string from the presenter is shown as it is, in a toast.
        ToastUtils.show(this, code);
    }

    @Override
    public void showResult(LoginBean loginBean) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown must not outlive the screen, which closes on success or back.
        time.cancel();
    }

    /**
     * An inner class, so its callbacks can update tvSendCode directly; CountDownTimer runs them on
     * the thread that started it, here the click handler's.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tvSendCode.setText("重新获取验证码");
            // Restores the clicking that every tick disabled, which allows a new code request.
            tvSendCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tvSendCode.setClickable(false);
            // Integer division truncates, so 42800 ms left shows 42秒后可重发.
            tvSendCode.setText(millisUntilFinished / 1000 + "秒后可重发");
        }
    }
}
