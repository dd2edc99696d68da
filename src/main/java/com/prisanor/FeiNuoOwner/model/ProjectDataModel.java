/*
 * Posts a six-field paging query (provinceid, cityid, areaid, userid, page and pagesize, taken by
 * position from params()) to the url set through url(), and relays the HTTP callbacks to the
 * caller's BaseCallback unchanged except that errors arrive as the exception's text.
 */
package com.prisanor.FeiNuoOwner.model;

import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.model.base.BaseModel;
import com.prisanor.FeiNuoOwner.utils.HttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

public class ProjectDataModel extends BaseModel<String> {
    @Override
    public void execute(final BaseCallback<String> callback) {

        // Every value stays a string, so page and pagesize go out as text such as "1" and "20";
        // fewer than six params throws before the request is built.
        HashMap<String, String> map = new HashMap<>();
        map.put("provinceid", mParams[0]);
        map.put("cityid", mParams[1]);
        map.put("areaid", mParams[2]);
        map.put("userid", mParams[3]);
        map.put("page", mParams[4]);
        map.put("pagesize", mParams[5]);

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
