/*
 * Changes the logged-in user's phone number with a verification code and stores the new number
 * locally once the server accepts it. changePhone reads userId from SpUtil, builds the update URL
 * with the number and code, and sends it through DataModel. onBefore and onComplete drive the
 * loading indicator. On code "200" the new number is saved under userTel before shwoResult is
 * called, so screens that read it afterwards see the change. Other codes toast errdes, and
 * transport failures call showErr.
 */
package com.prisanor.FeiNuoOwner.presenter.my;

import android.net.Uri;

import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.my.ShowResultIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;
import com.prisanor.FeiNuoOwner.utils.Mutils;
import com.prisanor.FeiNuoOwner.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.SpUtil;

/**
 * TODO:修改手机号码
 */
public class ChangePhonePresenter extends BasePresenter<ShowResultIView> {
    public void changePhone(String number,String yzmCode){
        if (Mutils.isNetworkAvailable()){
            if (isViewAttached()){
                // Falls back to -1 when no userId is saved, and that value is sent as it is.
                int  userId = SpUtil.getInstance(getView().getContext()).getInt("userId",-1);
                // number and yzmCode are encoded into the query string.
                String changePhoneUrl = UrlConfig.updatePhone + "id="+userId+"&tel="+Uri.encode(number)+"&yzm="+Uri.encode(yzmCode);

                DataModel.request("com.prisanor.FeiNuoOwner.model.my.UpdatePhoneModel")
                        .url(changePhoneUrl)
                        .execute(new BaseCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                try {
                                    JSONObject  jsonObject = new JSONObject(result);
                                    if (jsonObject.getString("code").equals("200")){
                                        // The number is written only after success, so a rejected
                                        // code leaves the stored number untouched. The parameter
                                        // is captured by the callback, so it must stay effectively
                                        // final.
                                        SpUtil.getInstance(getView().getContext()).putString("userTel",number);
                                        getView().shwoResult();
                                    }else {
                                        ToastUtils.show(getView().getContext(),jsonObject.getString("errdes"));
                                    }
                                } catch (JSONException e) {
                                    // A parse failure stores nothing and shows nothing.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(String result) {
                                getView().showErr();
                            }

                            @Override
                            public void onComplete() {
                                getView().hideLoading();
                            }

                            @Override
                            public void onBefore() {
                                getView().showLoading();
                            }
                        });
            }
        }else {
            // When offline no request is made, and only this toast appears.
            ToastUtils.show(getView().getContext(),"请检查您的网路设置");
        }
    }
}
