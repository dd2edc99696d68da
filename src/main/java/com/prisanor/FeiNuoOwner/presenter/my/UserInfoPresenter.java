/*
 * Loads the signed-in user's profile and saves a new avatar URL, and reports both results to the
 * attached UserInfoIView. Both methods read the user id stored under "userId" in SpUtil, which
 * defaults to -1. getUserInfo goes through DataModel with a BaseCallback. updateImg posts form
 * fields through OkHttp_FTHUtil and routes each reply through ThreadUtils with the activity before
 * it touches the view or shows a toast. In both methods, success means the response's "code" field
 * reads as the string "200".
 */
package com.prisanor.FeiNuoOwner.presenter.my;

import android.app.Activity;

import com.prisanor.FeiNuoOwner.bean.LoginBean;
import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.my.UserInfoIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;
import com.prisanor.FeiNuoOwner.utils.Mutils;
import com.prisanor.FeiNuoOwner.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.SpUtil;
import uni3203b04.dcloud.io.basis.utils.http.JsonParseUtil;
import uni3203b04.dcloud.io.basis.utils.http.OkHttp_FTHUtil;
import uni3203b04.dcloud.io.basis.utils.http.ThreadUtils;

public class UserInfoPresenter extends BasePresenter<UserInfoIView> {

    /**
     * The request goes out only when the network is available and a view is attached. With no
     * network a toast is shown instead, and with no view attached nothing happens.
     */
    public void getUserInfo(){

        if (Mutils.isNetworkAvailable()) {
            if (isViewAttached()) {

                // -1 is used when no user id is stored, so the URL then ends in -1. A stored id of
                // 42 gives UrlConfig.getUserInfo followed by 42.
                int userId = SpUtil.getInstance(getView().getContext()).getInt("userId", -1);
                String url=UrlConfig.getUserInfo+userId;
                // The model is passed as a full class name string rather than a class reference,
                // so the compiler does not check the name.
                DataModel.request("com.prisanor.FeiNuoOwner.model.my.UserInfoModel")
                        .url(url)
                        .execute(new BaseCallback<String>() {
                            @Override
                            public void onBefore() {

                            }

                            @Override
                            public void onSuccess(String data) {

                                try {
                                    JSONObject object = new JSONObject(data);
                                    // org.json's getString turns a numeric 200 into the text
                                    // "200", so either form matches. Any other code shows the
                                    // server's errdes text as a toast.
                                    if (object.getString("code").equals("200")) {
                                        // retvalue is read as a string and parsed again, so this
                                        // works whether the server sends a nested object or a
                                        // JSON-encoded string.
                                        JSONObject retvalue = new JSONObject(object.getString("retvalue"));
                                        // The constructor arguments are positional: id, tel, img,
                                        // name, imei, then the province, city and area ids. Keep
                                        // this order if fields are added.
                                        LoginBean bean = new LoginBean(JsonParseUtil.getInt(retvalue, "id"), JsonParseUtil.getStr(retvalue, "tel"),
                                                JsonParseUtil.getStr(retvalue, "img"), JsonParseUtil.getStr(retvalue, "name"),
                                                JsonParseUtil.getStr(retvalue, "imei"), JsonParseUtil.getInt(retvalue, "provinceid"),
                                                JsonParseUtil.getInt(retvalue, "cityid"), JsonParseUtil.getInt(retvalue, "areaid"));
                                        getView().showResult(bean);
                                    } else {
                                        ToastUtils.show(getView().getContext(), object.getString("errdes"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(String data) {
                                // The refresh indicator is stopped before the error view is shown,
                                // and onComplete stops it as well.
                                getView().stopRefish();
                                getView().showErr();
                            }

                            @Override
                            public void onComplete() {
                                getView().stopRefish();
                            }
                        });
            }
        }else{
            ToastUtils.show(getView().getContext(), "请检查您的网路设置");
        }

    }

    /**
     * img is the new avatar URL. It is sent as imgurl together with uid, and on success it is
     * handed back to the view with the server's errdes message.
     */
    public void updateImg(final Activity activity, final String img) {
        final int userId = SpUtil.getInstance(getView().getContext()).getInt("userId", -1);

        String updateImgUrl= UrlConfig.updateImgUrl;
        HashMap<String,String> params=new HashMap<String,String>();
        params.put("uid",userId+"");
        // Appending an empty string turns a null img into the text "null" instead of putting a
        // null value in the map.
        params.put("imgurl",img+"");

        OkHttp_FTHUtil.Post(activity, updateImgUrl, params, new OkHttp_FTHUtil.OkHttpsRequest() {
            @Override
            public void onResponse(String url, final String response) {
                // The response body is parsed only inside the ThreadUtils.setMethod callback, so
                // the view and toast calls happen there and not directly in the HTTP callback.
                ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getString("code").equals("200")) {
                                // The view gets the img value that was sent, not a URL read from
                                // the response.
                                getView().showImg(object.getString("errdes"),img);
                            } else {
                                ToastUtils.show(activity, object.getString("errdes"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String err, int code) {
                ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        getView().showErr();
                    }
                });
            }
        });

    }

}
