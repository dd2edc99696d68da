/*
 * Sends the stored user id as pid, together with the given uid and type, to the setType endpoint.
 * On code 200 it shows the server's "errdes" text as a toast and then calls shwoResult. Any other
 * code only shows that text. Without a connection it shows a fixed network-settings toast and
 * sends nothing.
 */
package com.prisanor.FeiNuoOwner.presenter.my;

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

public class SetTypePresenter extends BasePresenter<ShowResultIView> {
    public void setType(int uid,int type){
        if (Mutils.isNetworkAvailable()) {
            if (isViewAttached()) {
                // Falls back to -1 when no user id is stored, and that value is still sent as pid.
                int userId= SpUtil.getInstance(getView().getContext()).getInt("userId", -1);
                // Example: stored user 42, uid 5 and type 2 give the setType base followed by
                // "pid=42&uid=5&type=2".
                String url = UrlConfig.setType + "pid=" + userId + "&uid=" + uid+"&type="+type;
                DataModel.request("com.prisanor.FeiNuoOwner.model.my.SetTypeModel").url(url).execute(new BaseCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonReturnObject = new JSONObject(response);

                            if (jsonReturnObject.getString("code").equals("200")) {
                                // On success the "errdes" field is still what the toast shows.
                                ToastUtils.show(getView().getContext(),jsonReturnObject.getString("errdes"));
                                getView().shwoResult();
                            } else {
                                ToastUtils.show(getView().getContext(), jsonReturnObject.getString("errdes"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String error_msg) {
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
