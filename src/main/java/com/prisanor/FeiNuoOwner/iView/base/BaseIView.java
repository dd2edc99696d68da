package com.prisanor.FeiNuoOwner.iView.base;

import android.content.Context;

/**
 * Shared base of every view interface here: context, error, loading and toast.
 */
public interface BaseIView {

    Context getContext();

    //请求接口失败
    void showErr();

    //显示加载框
    void showLoading();

    //隐藏加载框
    void hideLoading();

    /**
     * Toast消息
     *
     * @param msg 消息
     */
    void showToast(String msg);
}
