/*
 * Builds a form map from the inherited mParams array and posts it to url with
 * HttpUtil.requestPost, passing each request phase to callback unchanged. mParams needs at least
 * six entries; with fewer, reading the missing index throws ArrayIndexOutOfBoundsException before
 * any request is sent.
 */
package com.prisanor.FeiNuoOwner.model.my;

import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.model.base.BaseModel;
import com.prisanor.FeiNuoOwner.utils.HttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

/**
 * des:添加跟进记录. Posts the six params() values, in the order FollowRecordPresenter passes them
 * (customer id, project id, user id, follow-up way, note, type), as a form to url.
 */
public class FollowRecordModel extends BaseModel<String> {
    @Override
    public void execute(final BaseCallback<String> callback) {
        // HashMap keeps no insertion order, so iterating this map will not return the keys in the
        // order they were put.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", mParams[0]);
        map.put("pid", mParams[1]);
        map.put("userid", mParams[2]);
        map.put("mode", mParams[3]);
        map.put("records", mParams[4]);
        map.put("type", mParams[5]);
        HttpUtil.requestPost(url, map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The error reaches the caller only as toString text.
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

            // okhttputils calls this after either outcome, so onComplete always ends the post.
            @Override
            public void onAfter(int id) {
                callback.onComplete();
            }
        }, "1");
    }
}
