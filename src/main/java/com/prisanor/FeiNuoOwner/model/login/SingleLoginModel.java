/*
 * Sends a request to the stored url through HttpUtil.requestNormal and passes on only the result,
 * as onSuccess with the body or onFailure with the exception text; this model never invokes the
 * caller's onBefore or onComplete, so any cleanup placed there does not run.
 */
package com.prisanor.FeiNuoOwner.model.login;

import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.model.base.BaseModel;
import com.prisanor.FeiNuoOwner.utils.HttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SingleLoginModel extends BaseModel<String> {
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
        });
    }
}
