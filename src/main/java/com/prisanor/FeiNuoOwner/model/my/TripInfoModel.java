/*
 * Sends a request to the inherited url through HttpUtil.requestNormal with the argument "1". It
 * relays the HTTP library's lifecycle to the caller's BaseCallback: start goes to onBefore, the
 * raw body to onSuccess, an exception to onFailure and the end to onComplete.
 */
package com.prisanor.FeiNuoOwner.model.my;

import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.model.base.BaseModel;
import com.prisanor.FeiNuoOwner.utils.HttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

public class TripInfoModel extends BaseModel<String> {
    @Override
    public void execute(final BaseCallback<String> callback) {
        // The body string reaches onSuccess unparsed. For errors, Throwable.toString gives the
        // exception class name followed by its message.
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
