/*
 * Sends the stored userId and userImei values to the single-login endpoint and reports the outcome
 * to a ShowResultIView. Nothing happens when the network is unavailable or no view is attached. No
 * loading indicator is shown, because onBefore and onComplete are empty. A response code of "200"
 * leads to showErr, any other code leads to shwoResult, and a failed request also leads to
 * showErr.
 */
package com.prisanor.FeiNuoOwner.presenter;

import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.my.ShowResultIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;
import com.prisanor.FeiNuoOwner.utils.Mutils;

import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.SpUtil;

/**
 * 踢用户下线
 */

public class SingleLoginPresenter extends BasePresenter<ShowResultIView> {

    /**
     * 踢用户下线
     */
    public void singleLogin(){
        // With no network the call silently does nothing; ProjectFrontInfoPresenter shows a toast
        // in the same case.
        if(Mutils.isNetworkAvailable()) {
            if (isViewAttached()) {
                // Missing stored values default to -1 and "-1", and these are still sent.
                int userId = SpUtil.getInstance(getView().getContext()).getInt("userId", -1);
                String userImei = SpUtil.getInstance(getView().getContext()).getString("userImei", "-1");
                // For example, user 5 with userImei "abc" gives the base followed by
                // "uid=5&imei=abc". The values are joined as they are, with no URL encoding.
                String url = UrlConfig.singleLogin + "uid="+userId+"&imei="+userImei;
                DataModel.request("com.prisanor.FeiNuoOwner.model.login.SingleLoginModel")
                        .url(url)
                        .execute(new BaseCallback<String>() {
                            @Override
                            public void onBefore() {

                            }

                            @Override
                            public void onSuccess(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // A 200 code calls showErr and every other code calls
                                    // shwoResult. A body with no code field throws JSONException,
                                    // which is only printed.
                                    if(jsonObject.getString("code").equals("200")){
                                        getView().showErr();
                                    }else{
                                        getView().shwoResult();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(String errMsg) {
                                getView().showErr();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }
    }
}
