/*
 * Drives phone sign-in in two steps: sendCode asks the server to send a verification code to a
 * phone number, and login submits that number with the code and turns the reply into a LoginBean.
 * Both build a URL from UrlConfig, send it through DataModel and react in a BaseCallback. Each
 * callback turns loading on in onBefore and off in onComplete, calls showErr on failure, and
 * toasts errdes when the code is not "200". Only login checks network availability first, and it
 * does so before checking that a view is attached.
 */
package com.prisanor.FeiNuoOwner.presenter;

import android.net.Uri;

import com.prisanor.FeiNuoOwner.bean.LoginBean;
import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.LoginIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;
import com.prisanor.FeiNuoOwner.utils.Mutils;
import com.prisanor.FeiNuoOwner.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.http.JsonParseUtil;

public class LoginPresenter extends BasePresenter<LoginIView> {

    public LoginPresenter() {
    }

    /**
     * 发送验证码
     *
     * @param tel
     */
    public void sendCode(String tel) {
        if (isViewAttached()) {
            // The phone number is appended as given, without Uri.encode, so UrlConfig.sendCode
            // must already end with its query key.
            String url = UrlConfig.sendCode + tel;
            String interName = "com.prisanor.FeiNuoOwner.model.login.SendCodeModel";
            DataModel.request(interName).url(url).execute(new BaseCallback<String>() {
                @Override
                public void onBefore() {
                    getView().showLoading();
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.getString("code").equals("200")) {
                            // On success the view receives the server's errdes text through
                            // showCode, not a value parsed from retvalue.
                            getView().showCode(object.getString("errdes"));
                        } else {
                            ToastUtils.show(getView().getContext(), object.getString("errdes"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String err) {
                    getView().showErr();
                }

                @Override
                public void onComplete() {
                    getView().hideLoading();
                }
            });
        }
    }

    /**
     * 登录
     *
     * @param tel
     * @param code
     */
    public void login(String tel, String code) {
        // The network check comes first; without a connection no request is made and only a toast
        // is shown.
        if (Mutils.isNetworkAvailable()) {
            if (isViewAttached()) {
                // Both values go into the query encoded, the phone as "tel" and the code as
                // "yzm".
                String url = UrlConfig.login + "tel=" + Uri.encode(tel) + "&" + "yzm=" + Uri.encode(code);
                String interName = "com.prisanor.FeiNuoOwner.model.login.LoginModel";
                DataModel.request(interName).url(url).execute(new BaseCallback<String>() {
                    @Override
                    public void onBefore() {
                        getView().showLoading();
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getString("code").equals("200")) {
                                JSONObject retvalue = new JSONObject(object.getString("retvalue"));
                                // Eight fields map into LoginBean in constructor order: id as an
                                // int, then the strings tel, img, name and imei, then provinceid,
                                // cityid and areaid as ints.
                                LoginBean loginBean = new LoginBean(
                                        JsonParseUtil.getInt(retvalue, "id"),
                                        JsonParseUtil.getStr(retvalue, "tel"),
                                        JsonParseUtil.getStr(retvalue, "img"),
                                        JsonParseUtil.getStr(retvalue, "name"),
                                        JsonParseUtil.getStr(retvalue, "imei"),
                                        JsonParseUtil.getInt(retvalue, "provinceid"),
                                        JsonParseUtil.getInt(retvalue, "cityid"),
                                        JsonParseUtil.getInt(retvalue, "areaid")
                                );
                                // No session state is saved in this presenter; the bean goes only
                                // to showResult.
                                getView().showResult(loginBean);
                            } else {
                                ToastUtils.show(getView().getContext(), object.getString("errdes"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String err) {
                        getView().showErr();
                    }

                    @Override
                    public void onComplete() {
                        getView().hideLoading();
                    }
                });
            }
        } else {
            // This branch reaches getView() without the isViewAttached check, so a view must be
            // attached whenever login is called while offline.
            ToastUtils.show(getView().getContext(), "请检查您的网络状态");

        }
    }

}
