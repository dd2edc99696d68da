/*
 * Issues a request to the inherited url through HttpUtil.requestNormal and forwards start, the raw
 * response, the exception text on failure and completion to the caller's BaseCallback.
 */
package com.prisanor.FeiNuoOwner.model.my;

import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.model.base.BaseModel;
import com.prisanor.FeiNuoOwner.utils.HttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

public class UpdateTripInfoModel extends BaseModel<String> {
    @Override
    public void execute(final BaseCallback<String> callback) {
        // This model passes "2" as the second argument where the other models here pass "1". What
        // that changes is decided inside HttpUtil.requestNormal.
        HttpUtil.requestNormal(url, "2", new StringCallback() {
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
