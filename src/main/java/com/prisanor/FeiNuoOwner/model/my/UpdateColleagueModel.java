/*
 * Posts twelve form fields to the inherited url through HttpUtil.requestPost. Each field is taken
 * by position from the inherited mParams array. The request lifecycle goes back to the caller's
 * BaseCallback as onBefore, onSuccess with the raw response string, onFailure with the exception
 * text, and onComplete.
 */
package com.prisanor.FeiNuoOwner.model.my;

import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.model.base.BaseModel;
import com.prisanor.FeiNuoOwner.utils.HttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

public class UpdateColleagueModel extends BaseModel<String> {
    @Override
    public void execute(final BaseCallback<String> callback) {
        // Each key is fixed and paired with one index, so callers must fill mParams in exactly
        // this order, with at least twelve entries. A shorter array makes the first index past its
        // end throw ArrayIndexOutOfBoundsException before any request is sent.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ry_json", mParams[0]);
        map.put("jz_time", mParams[1]);
        map.put("jz_addrss", mParams[2]);
        map.put("xh_num", mParams[3]);
        map.put("lr_num", mParams[4]);
        map.put("home_num", mParams[5]);
        map.put("df_num", mParams[6]);
        map.put("dd_mode", mParams[7]);
        map.put("beizhu", mParams[8]);
        map.put("operator", mParams[9]);
        map.put("userid", mParams[10]);
        map.put("bm_id", mParams[11]);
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
