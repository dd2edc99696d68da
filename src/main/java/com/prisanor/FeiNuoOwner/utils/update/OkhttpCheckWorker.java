package com.prisanor.FeiNuoOwner.utils.update;

import com.zhy.http.okhttp.OkHttpUtils;

import org.lzh.framework.updatepluginlib.base.CheckWorker;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 检查更新: GETs the version URL with the app's OkHttp client and returns the reply body.
 */
public class OkhttpCheckWorker extends CheckWorker {

    @Override
    public String check(String url) throws Exception {
        Request request = new Request.Builder().url(url).get().build();
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }
}
