/*
 * Sends a new visit value for a record id and user to the updateTime endpoint. On code 200 it
 * hands the same visit string back to the view's update method. Any other code shows "errdes", and
 * without a connection only a fixed network-settings toast appears.
 */
package com.prisanor.FeiNuoOwner.presenter.my;

import android.net.Uri;

import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.my.UpdateTimeIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;
import com.prisanor.FeiNuoOwner.utils.Mutils;
import com.prisanor.FeiNuoOwner.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateTimePresenter extends BasePresenter<UpdateTimeIView>{

    /**
     * userid comes from the caller rather than from stored preferences.
     */
    public void updateTime(int id, String visit,int userid){
        if (Mutils.isNetworkAvailable()) {
            if (isViewAttached()) {
                // visit is placed into the query encoded, between id and uid.
                String url = UrlConfig.updateTime +"id="+ id+"&visit="+Uri.encode(visit) +"&uid="+userid;
                // Example: id 3, visit "next week" and userid 42 give the base followed by
                // "id=3&visit=next%20week&uid=42".
                DataModel.request("com.prisanor.FeiNuoOwner.model.my.UpdateTimeModel").url(url).execute(new BaseCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonReturnObject = new JSONObject(response);
                            if (jsonReturnObject.getString("code").equals("200")) {
                                // The view receives the original, unencoded visit string.
                                getView().update(visit);
                            } else {
                                ToastUtils.show(getView().getContext(), jsonReturnObject.getString("errdes"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String error_msg) {
                        // On failure the view's update is not called, so it keeps its previous
                        // value.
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
        } else {
            ToastUtils.show(getView().getContext(), "请检查您的网络设置");
        }
    }
}
