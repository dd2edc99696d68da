/*
 * Handles a single-login conflict from a bound service. onCreate builds a SingleLoginPresenter
 * with this service as its view, and clients call MyBinder.release to run singleLogin. shwoResult
 * logs the user out and opens LoginActivity, while the other view callbacks are empty.
 */
package com.prisanor.FeiNuoOwner.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.prisanor.FeiNuoOwner.MyApplication;
import com.prisanor.FeiNuoOwner.iView.my.ShowResultIView;
import com.prisanor.FeiNuoOwner.presenter.SingleLoginPresenter;
import com.prisanor.FeiNuoOwner.view.activity.LoginActivity;

import uni3203b04.dcloud.io.basis.utils.SpUtil;
import uni3203b04.dcloud.io.basis.utils.ToastUtils;
import uni3203b04.dcloud.io.basis.utils.http.HttpUtils;

public class TestService extends Service implements ShowResultIView {
    private String phone;
    private SingleLoginPresenter singleLoginPresenter;

    @Override
    public void onCreate() {
        super.onCreate();
        singleLoginPresenter = new SingleLoginPresenter();
        singleLoginPresenter.attachView(this);

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();

    }

    @Override
    public void shwoResult() {
        // The phone is read before clear() wipes the preferences and is written back afterwards so
        // it survives. firstLogin is then set to false.
        phone = SpUtil.getInstance(this).getString("userTel", "");
        MyApplication.getInstance().finishManager.removeAllActivity();
        SpUtil.getInstance(this).clear();
        SpUtil.getInstance(this).putString("userTel", phone);
        SpUtil.getInstance(this).putBoolean("firstLogin", false);
        Intent intent = new Intent(HttpUtils.getAppContext(), LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application context
        // rather than an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        HttpUtils.getAppContext().startActivity(intent);
        ToastUtils.show(this, "示例业主端已在其他手机登录,请重新登录!");
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showErr() {

    }

    @Override
    public void showToast(String msg) {

    }


    public class MyBinder extends Binder {
        public void release() {
            // Relies on onCreate having created the presenter, which the Service lifecycle ensures
            // before onBind hands out this binder.
            singleLoginPresenter.singleLogin();

        }
    }
}
