/*
 * Fetches one customer's detail for a project and shows it in a CustomerInfoIView. customerInfo
 * checks connectivity and attachment, reads the stored userId, and sends the request through
 * DataModel. Its callback shows loading before the request and hides it on completion. A "200"
 * response is mapped field by field from retvalue into a RetvalueBean for showCustomerInfo, and
 * any other code toasts errdes. On transport failure the view gets showErr, then
 * showCustomerInfo(null), then hideLoading, so the view must accept a null bean.
 */
package com.prisanor.FeiNuoOwner.presenter.my;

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

/**
 * TODO:客户详情
 */
public class CustomerInfoPresenter extends BasePresenter<CustomerInfoIView> {
    /**
     * Loads one customer's detail. cusId goes directly after UrlConfig.customerInfo, so that
     * constant must end with its first parameter name. pid and the stored userId follow; userId is
     * -1 if none is saved.
     */
    public void customerInfo(int cusId, int projectId) {
        if (Mutils.isNetworkAvailable()){
            if (isViewAttached()) {
                int  userId = SpUtil.getInstance(getView().getContext()).getInt("userId",-1);
                String customerInfoUrl = UrlConfig.customerInfo + cusId + "&pid=" + projectId +"&id="+userId;

                DataModel.request("com.prisanor.FeiNuoOwner.model.my.CustomerInfoModel")
                        .url(customerInfoUrl)
                        .execute(new BaseCallback<String>() {
                            @Override
                            public void onSuccess(String result) {

                                try {
                                    JSONObject jsonObject = new JSONObject(result);

                                    if (jsonObject.getString("code").equals("200")) {

                                        // retvalue is read as text and reparsed, so it may arrive
                                        // as a nested object or as an encoded string.
                                        JSONObject jsonRetvalue = new JSONObject(jsonObject.getString("retvalue"));

                                        // The eleven arguments are positional and mix ints and
                                        // strings. Their order must match the RetvalueBean
                                        // constructor, and swapping two ints or two strings would
                                        // still compile.
                                        CustomerInfoBean.RetvalueBean retvalueBean =
                                                new CustomerInfoBean.RetvalueBean(
                                                        JsonParseUtil.getInt(jsonRetvalue, "id"),
                                                        JsonParseUtil.getInt(jsonRetvalue, "projectStatus"),
                                                        JsonParseUtil.getStr(jsonRetvalue, "identity"),
                                                        JsonParseUtil.getInt(jsonRetvalue, "paid"),
                                                        JsonParseUtil.getStr(jsonRetvalue, "appreciation"),
                                                        JsonParseUtil.getStr(jsonRetvalue, "tel"),
                                                        JsonParseUtil.getStr(jsonRetvalue, "name"),
                                                        JsonParseUtil.getStr(jsonRetvalue, "setmeal"),
                                                        JsonParseUtil.getStr(jsonRetvalue, "pname"),
                                                        JsonParseUtil.getInt(jsonRetvalue, "pid"),
                                                        JsonParseUtil.getInt(jsonRetvalue, "type")
                                                );

                                        getView().showCustomerInfo(retvalueBean);
                                    } else {
                                        // This basis-library ToastUtils needs no Context.
                                        ToastUtils.showToast(jsonObject.getString("errdes"));
                                    }
                                } catch (JSONException e) {
                                    // A parse error only logs, and showCustomerInfo is not called
                                    // on this path.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(String result) {
                                getView().showErr();
                                // null is passed so that showCustomerInfo is reached on the
                                // failure path too, which means it must handle a null bean.
                                getView().showCustomerInfo(null);
                                // hideLoading is also called in onComplete, so it must tolerate a
                                // second call whenever both callbacks run.
                                getView().hideLoading();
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
            ToastUtils.showToast("请检查您的网络设置");
        }
    }
}
