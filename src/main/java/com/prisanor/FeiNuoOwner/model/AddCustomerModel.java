/*
 * Posts a form built from nine positional strings, set earlier through params(), to the url set
 * through url(), and forwards each lifecycle event of the HTTP library's StringCallback to the
 * caller's BaseCallback, with errors passed on as the exception's text.
 */
package com.prisanor.FeiNuoOwner.model;

import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.model.base.BaseModel;
import com.prisanor.FeiNuoOwner.utils.HttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

/**
 * des:添加客户
 */
public class AddCustomerModel extends BaseModel<String> {
    @Override
    public void execute(final BaseCallback<String> callback) {
        // mParams needs at least nine entries in this order, index 0 under "shen" through index 8
        // under "channel"; with only eight entries the "channel" read throws
        // ArrayIndexOutOfBoundsException before any request starts, and if params() was never
        // called mParams is null.
        HashMap<String, String> map = new HashMap<>();
        map.put("shen", mParams[0]);
        map.put("shi", mParams[1]);
        map.put("qu", mParams[2]);
        map.put("tel", mParams[3]);
        map.put("pid", mParams[4]);
        map.put("name", mParams[5]);
        map.put("num", mParams[6]);
        map.put("uid", mParams[7]);
        map.put("channel", mParams[8]);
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
