/*
 * Runs one HttpUtil.requestNormal call on the url from BaseModel and maps each StringCallback hook
 * onto BaseCallback: onBefore first, then onSuccess or onFailure, then onComplete.
 */
package com.prisanor.FeiNuoOwner.model.my;

import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.model.base.BaseModel;
import com.prisanor.FeiNuoOwner.utils.HttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * des:设置类型. Requests url as the presenter built it and relays all four phases; the reply string
 * is passed through raw.
 */
public class SetTypeModel extends BaseModel<String> {
    @Override
    public void execute(final BaseCallback<String> callback) {
        HttpUtil.requestNormal(url, "1", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only e.toString() reaches the callback, so it keeps the exception type and
                // message but drops the cause.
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
                // onAfter fires after success and after failure, so onComplete is reached
                // whichever way the request ends.
                callback.onComplete();
            }
        });
    }
}
