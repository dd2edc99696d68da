// Stand-in for okhttputils (com.zhy.http.okhttp): entry point; requests run on OkHttp 3, callbacks arrive on the main thread.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpUtils sInstance;
    private final OkHttpClient mOkHttpClient;

    private OkHttpUtils(OkHttpClient client) {
        mOkHttpClient = client;
    }

    public static synchronized OkHttpUtils getInstance() {
        if (sInstance == null) {
            // Always a default OkHttpClient, unlike okhttputils, whose initClient lets a
            // configured client be supplied.
            sInstance = new OkHttpUtils(new OkHttpClient());
        }
        return sInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
