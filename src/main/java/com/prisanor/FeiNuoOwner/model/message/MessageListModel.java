/*
 * Fetches from the stored url through HttpUtil.requestNormal without reading params(), so any
 * paging or filtering reaches the server only if it is part of the url, and forwards all four
 * lifecycle events to the caller's BaseCallback with errors reduced to the exception's text.
 */
package com.prisanor.FeiNuoOwner.model.message;

import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.model.base.BaseModel;
import com.prisanor.FeiNuoOwner.utils.HttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

public class MessageListModel extends BaseModel<String> {
    @Override
    public void execute(final BaseCallback<String> callback) {
        HttpUtil.requestNormal(url, "1", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response);
            }

            @Override
            public void onBefore(Request request, int id) {
                callback.onBefore();
            }

            @Override
            public void onAfter(int id) {
                callback.onComplete();
            }
        });
    }
}
