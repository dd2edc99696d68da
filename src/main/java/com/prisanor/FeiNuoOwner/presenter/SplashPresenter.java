/*
 * After a two-second delay, sends the splash view to taskJump(2) when the stored firstLogin flag
 * is true and to taskJump(1) otherwise.
 */
package com.prisanor.FeiNuoOwner.presenter;

import android.os.Handler;

import com.prisanor.FeiNuoOwner.iView.SplashIView;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;

import uni3203b04.dcloud.io.basis.utils.SpUtil;

/**
 * 启动页
 */

public class SplashPresenter extends BasePresenter<SplashIView> {

    /**
     * 获取数据
     */
    public void getData() {
        if (isViewAttached()) {
            // new Handler() binds to the calling thread's Looper, so getData must run on a thread
            // that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean firstLogin = SpUtil.getInstance(getView().getContext()).getBoolean("firstLogin",false);
                    if(firstLogin){
                        getView().taskJump(2);
                    }else{
                        getView().taskJump(1);
                    }

                }
            }, 2 * 1000);
        }
    }
}
