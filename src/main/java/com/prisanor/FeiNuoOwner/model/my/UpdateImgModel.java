/*
 * Sends a request to the inherited url via HttpUtil.requestByPost with "1". It forwards the raw
 * response or the exception text to the caller's BaseCallback.
 */
package com.prisanor.FeiNuoOwner.model.my;

import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.model.base.BaseModel;
import com.prisanor.FeiNuoOwner.utils.HttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class UpdateImgModel extends BaseModel<String> {
    @Override
    public void execute(final BaseCallback<String> callback) {
        // Only onError and onResponse are overridden, so this model never triggers the callback's
        // onBefore or onComplete.
        HttpUtil.requestByPost(url, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response);
            }
        }, "1");
    }
}
