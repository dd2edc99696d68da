package com.prisanor.FeiNuoOwner.utils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * GET请求. Hands on to HttpUtil; both callbacks arrive on the main thread.
 */
public class HttpUtils {

    public interface HttpRequestCallback {
        /** o is the response body as a String. */
        void onSuccess(Object o);

        void onError(String e);
    }

    public static void sendGetHttp(String url, final HttpRequestCallback callback) {
        HttpUtil.requestNormal(url, "1", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response);
            }
        });
    }
}
