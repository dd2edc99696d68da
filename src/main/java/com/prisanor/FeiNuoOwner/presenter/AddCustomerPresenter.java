/*
 * Sends a new-customer booking and maps the reply onto the AddCustomerIView. addCustomerNew stops
 * with a toast when no network is available. Otherwise, and only while a view is attached, it
 * posts the customer fields through DataModel. The loading indicator is shown in onBefore and
 * hidden in onComplete, and transport failures go to showErr.
 */
package com.prisanor.FeiNuoOwner.presenter;

import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.AddCustomerIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;
import com.prisanor.FeiNuoOwner.utils.Mutils;

import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.LoggerUtil;
import uni3203b04.dcloud.io.basis.utils.SpUtil;
import uni3203b04.dcloud.io.basis.utils.ToastUtils;

public class AddCustomerPresenter extends BasePresenter<AddCustomerIView> {
    public void addCustomer(String name, int proId, String appro, String tel, String ident, String address,
                            String sex, String age, String is, String mark, String label, String note) {
    }

    public void addCustomerNew(String cname, int pid, String tel, String setmeal, int type) {
        if (!Mutils.isNetworkAvailable()) {
            ToastUtils.showToast("请检查您的网络设置");
            return;
        }
        if (isViewAttached()) {
            SpUtil.getInstance(getView().getContext()).getInt("userId", -1);

            final String url = UrlConfig.addCustomer;
            LoggerUtil.i("客户预约URL：" + url);
            // The model is named by its fully qualified class name as a string, so the compiler
            // does not catch a rename or move of that class. The params are positional: three "0"
            // values, the name, pid as text, tel, setmeal, type as text, then a fixed label.
            // Reordering them changes what the request sends.
            DataModel.request("com.prisanor.FeiNuoOwner.model.AddCustomerModel")
                    .url(url)
                    .params("0", "0", "0", cname, "" + pid, tel, "" + setmeal, "" + type, "业主")
                    .execute(new BaseCallback<String>() {
                        @Override
                        public void onSuccess(String response) {
                            LoggerUtil.i("客户预约：" + response);
                            try {
                                JSONObject object = new JSONObject(response);
                                // Codes "200" and "250" are passed to the view as plain ints so it
                                // can tell the two outcomes apart. Any other code shows the
                                // server's "errdes" text. A missing "code" or "errdes" key throws
                                // JSONException, which is only printed, so the view gets no
                                // result.
                                if (object.getString("code").equals("200")) {
                                    getView().addCustomerResult(200);
                                } else if (object.getString("code").equals("250")) {
                                    getView().addCustomerResult(250);
                                } else {
                                    ToastUtils.showToast(object.getString("errdes"));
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
                        public void onBefore() {
                            getView().showLoading();
                        }

                        @Override
                        public void onComplete() {
                            getView().hideLoading();
                        }
                    });
        }
    }


}
