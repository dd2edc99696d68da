// Stand-in for okhttputils (com.zhy.http.okhttp): GET request; params are appended to the query string.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        Request.Builder builder = new Request.Builder().url(url);
        if (params != null && !params.isEmpty()) {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                u.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(u.build());
        }
        return new RequestCall(builder.get().build(), id);
    }
}
