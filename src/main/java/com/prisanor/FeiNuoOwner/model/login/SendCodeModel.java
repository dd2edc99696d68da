/*
 * Sends a request to the stored url through HttpUtil.requestNormal, ignoring params(), and maps
 * the library's onBefore, onResponse, onError and onAfter to the caller's onBefore, onSuccess,
 * onFailure and onComplete.
 */
package com.prisanor.FeiNuoOwner.model.login;

import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.model.base.BaseModel;
import com.prisanor.FeiNuoOwner.utils.HttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

public class SendCodeModel extends BaseModel<String> {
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

            // Declaring onAfter before onBefore changes nothing, since the library, not source
            // order, decides when each override runs.
            @Override
            public void onAfter(int id) {
                callback.onComplete();
            }

            @Override
            public void onBefore(Request request, int id) {
                callback.onBefore();
            }
        });
    }
}
