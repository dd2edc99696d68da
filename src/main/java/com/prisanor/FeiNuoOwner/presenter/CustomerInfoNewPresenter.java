/*
 * Loads one customer's details for a given project and shows them in CustomerInfoIView.
 * customerInfo stops with a toast when no network is available. Otherwise, while a view is
 * attached, it requests the details with the customer, project and stored user ids and builds a
 * single RetvalueBean from the reply. A failure reports an error, passes null to showCustomerInfo
 * and hides the loading indicator.
 */
package com.prisanor.FeiNuoOwner.presenter;

import com.prisanor.FeiNuoOwner.bean.CustomerInfoBean;
import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.my.CustomerInfoIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;
import com.prisanor.FeiNuoOwner.utils.Mutils;

import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.SpUtil;
import uni3203b04.dcloud.io.basis.utils.ToastUtils;
import uni3203b04.dcloud.io.basis.utils.http.JsonParseUtil;

public class CustomerInfoNewPresenter extends BasePresenter<CustomerInfoIView> {
    public void customerInfo(int cusId, int projectId) {
        if (!Mutils.isNetworkAvailable()) {
            ToastUtils.show("请检查您的网络设置");
            return;
        }
        if (isViewAttached()) {
            int userId = SpUtil.getInstance(getView().getContext()).getInt("userId", -1);
            // For cusId 5, projectId 2 and a stored userId of 9, the query tail is "5&pid=2&id=9".
            // Without a stored userId the id sent is -1.
            final String url = UrlConfig.customerInfo + cusId + "&pid=" + projectId + "&" + "id=" + userId;
            DataModel.request("com.prisanor.FeiNuoOwner.model.my.CustomerInfoModel")
                    .url(url)
                    .execute(new BaseCallback<String>() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject object = new JSONObject(response);
                                if (object.getString("code").equals("200")) {
                                    JSONObject retvalueObject = new JSONObject(object.getString("retvalue"));
                                    // The eleven constructor arguments are positional and must
                                    // keep this order: id, projectStatus, identity, paid,
                                    // appreciation, tel, name, setmeal, pname, pid, type.
                                    CustomerInfoBean.RetvalueBean retvalueBean = new CustomerInfoBean.RetvalueBean(JsonParseUtil.getInt(retvalueObject, "id"), JsonParseUtil.getInt(retvalueObject, "projectStatus"), JsonParseUtil.getStr(retvalueObject, "identity"), JsonParseUtil.getInt(retvalueObject, "paid"), JsonParseUtil.getStr(retvalueObject, "appreciation"), JsonParseUtil.getStr(retvalueObject, "tel"), JsonParseUtil.getStr(retvalueObject, "name"), JsonParseUtil.getStr(retvalueObject, "setmeal"), JsonParseUtil.getStr(retvalueObject, "pname"), JsonParseUtil.getInt(retvalueObject, "pid"), JsonParseUtil.getInt(retvalueObject, "type"));
                                    getView().showCustomerInfo(retvalueBean);
                                } else {
                                    // A non-200 code shows only the server's "errdes" text;
                                    // showCustomerInfo is not called.
                                    ToastUtils.show(object.getString("errdes"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(String err) {
                            getView().showErr();
                            getView().showCustomerInfo(null);
                            // Loading is hidden here and again in onComplete, so hideLoading in
                            // the view must tolerate being called twice.
                            getView().hideLoading();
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
