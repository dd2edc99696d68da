/*
 * T is the success payload type, and failures always arrive as a String.
 */
package com.prisanor.FeiNuoOwner.callback;

/**
 * 网络请求回调：开始、成功、失败、结束
 */
public interface BaseCallback<T> {

    void onBefore();

    void onSuccess(T result);

    void onFailure(String err);

    void onComplete();
}
