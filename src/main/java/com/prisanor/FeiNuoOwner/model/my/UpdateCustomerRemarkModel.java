/*
 * Posts three form fields from the inherited mParams array to the inherited url through
 * HttpUtil.requestPost. It passes the request lifecycle to the caller's BaseCallback as onBefore,
 * onSuccess with the raw body, onFailure with the exception text, and onComplete.
 */
package com.prisanor.FeiNuoOwner.model.my;

import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.model.base.BaseModel;
import com.prisanor.FeiNuoOwner.utils.HttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

public class UpdateCustomerRemarkModel extends BaseModel<String> {
    @Override
    public void execute(final BaseCallback<String> callback) {
        // Index order is fixed: 0 is userid, 1 is uid and 2 is note. An array with fewer than
        // three entries throws ArrayIndexOutOfBoundsException before anything is sent.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userid", mParams[0]);
        map.put("uid", mParams[1]);
        map.put("note", mParams[2]);
        HttpUtil.requestPost(url, map, new StringCallback() {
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
        }, "1");
    }
}
