/*
 * Gives subclasses a shared loading dialog, toast and error display, plus empty default callbacks
 * for the home-screen view contract. onCreate registers the activity with the application's
 * finishManager, and onDestroy removes it, so the manager holds the activity only while it lives.
 * customDialog is built in onCreate, so showLoading and hideLoading must be called only after that
 * point. Subclasses override just the contract callbacks they need.
 */
package com.prisanor.FeiNuoOwner.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.prisanor.FeiNuoOwner.MyApplication;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.iView.base.BaseIView;
import com.prisanor.FeiNuoOwner.request.contract.HomeActivityContract;
import com.prisanor.FeiNuoOwner.request.entity.Selectprojectpage;
import com.prisanor.FeiNuoOwner.request.entity.Selectslideshow;
import com.prisanor.FeiNuoOwner.request.entity.ShareProject;
import com.prisanor.FeiNuoOwner.utils.Mutils;
import com.prisanor.FeiNuoOwner.view.widget.CustomDialog;
import com.zhq.utils.permission.PermissionsActivity;

import java.util.List;

public class HomeBaseActivity extends PermissionsActivity implements BaseIView, HomeActivityContract.View {
    /**
     * Loading indicator shared by showLoading and hideLoading; it stays null until onCreate runs.
     */
    public CustomDialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().finishManager.addActivity(this);
        customDialog = new CustomDialog(this, R.style.CustomDialog);
        Mutils.changeTitleColor(getWindow());//  改变状态栏的颜色
    }

    @Override
    public void showLoading() {
        // The isShowing check stops repeated showLoading calls from showing the same dialog again.
        if (!customDialog.isShowing()) {
            customDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Any exception thrown while dismissing is printed and swallowed, so hiding the loader
        // never breaks the caller's flow.
        try {
            if (customDialog.isShowing()) {
                customDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showErr() {
        // Shows the generic failure text from the api_error_msg string resource as a short toast.
        showToast(getResources().getString(R.string.api_error_msg));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().finishManager.removeActivity(this);
    }

    /**
     * Empty default; a subclass that shows the slideshow overrides it.
     */
    @Override
    public void selectslideshow(List<Selectslideshow> data) {

    }

    @Override
    public void get_project_img_list(List<ShareProject> data) {

    }

    @Override
    public void selectprojectpage(List<Selectprojectpage> data) {

    }

    @Override
    public void concealDialog() {

    }

    @Override
    public void showDialog() {

    }
}
