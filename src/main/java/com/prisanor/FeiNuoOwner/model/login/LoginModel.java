/*
 * Sends a request to the url stored through url() via HttpUtil.requestNormal and relays all four
 * StringCallback events to the caller's BaseCallback, turning errors into the exception's text;
 * mParams is never read, so values passed to params() are not sent by this model.
 */
package com.prisanor.FeiNuoOwner.model.login;

import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.model.base.BaseModel;
import com.prisanor.FeiNuoOwner.utils.HttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

public class LoginModel extends BaseModel<String> {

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
