/*
 * Fetches a customer's profile, including grouped labels, and shows it in a refreshable view.
 * getCustomerInfoPresenter requests the profile by uid while a view is attached. It parses the
 * reply in two levels: first the label groups, each with its own labels, then the profile fields
 * that wrap that list. The failure path and onComplete both stop the refresh, and failure also
 * passes null to showCustomerInfo.
 */
package com.prisanor.FeiNuoOwner.presenter;

import android.util.Log;

import com.prisanor.FeiNuoOwner.bean.CustomerInfomationBean;
import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.CustomerInfomationIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.ToastUtils;
import uni3203b04.dcloud.io.basis.utils.http.JsonParseUtil;

public class CustomerInfomationPresenter extends BasePresenter<CustomerInfomationIView> {
    public void getCustomerInfoPresenter(int uid) {
        if (isViewAttached()) {
            // The uid pair is appended directly, so for uid 4 the URL is the configured prefix
            // followed by "uid=4".
            String url = UrlConfig.getCustomerInfo + "uid=" + uid;
            Log.d("zero", "getCustomerInfoPresenter: url=" + url);
            DataModel.request("com.prisanor.FeiNuoOwner.model.my.GetCustomerInfoModel")
                    .url(url)
                    .execute(new BaseCallback<String>() {
                        @Override
                        public void onBefore() {
                            getView().showLoading();
                        }

                        @Override
                        public void onFailure(String err) {
                            getView().showErr();
                            getView().stopRefresh();
                            getView().showCustomerInfo(null);
                        }

                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject object = new JSONObject(response);
                                if (object.getString("code").equals("200")) {
                                    JSONObject retVale = new JSONObject(object.getString("retvalue"));
                                    // The group array sits under the key "lable", while each
                                    // group's inner array uses "label"; both spellings must match
                                    // the server's keys exactly.
                                    JSONArray labelArr = new JSONArray(retVale.getString("lable"));
                                    List<CustomerInfomationBean.RetvalueBean.LableBean> list = new ArrayList<>();
                                    // For a group
                                    // {"class":"Hobby","classid":1,"label":[{"labelid":8,"label":"x"}]},
                                    // this loop builds one LableBean holding one LabelBean with id
                                    // 8.
                                    for (int i = 0; i < labelArr.length(); i++) {
                                        JSONObject labObj = new JSONObject(labelArr.get(i).toString());
                                        List<CustomerInfomationBean.RetvalueBean.LableBean.LabelBean> label = new ArrayList<>();
                                        JSONArray labelsArr = new JSONArray(labObj.getString("label"));
                                        for (int j = 0; j < labelsArr.length(); j++) {
                                            JSONObject obj = new JSONObject(labelsArr.get(j).toString());
                                            label.add(new CustomerInfomationBean.RetvalueBean.LableBean.LabelBean(JsonParseUtil.getInt(obj, "labelid"), JsonParseUtil.getStr(obj, "label")));
                                        }
                                        CustomerInfomationBean.RetvalueBean.LableBean lableBean = new CustomerInfomationBean.RetvalueBean.LableBean(JsonParseUtil.getStr(labObj, "class"), JsonParseUtil.getInt(labObj, "classid"), label);
                                        list.add(lableBean);
                                    }
                                    // The twelve profile arguments are positional: id, identity,
                                    // sex, complete, address, select, age, tel, name, note, the
                                    // label groups and power. Reordering them breaks the mapping.
                                    CustomerInfomationBean.RetvalueBean bean = new CustomerInfomationBean.RetvalueBean(JsonParseUtil.getInt(retVale, "id"), JsonParseUtil.getStr(retVale, "identity"), JsonParseUtil.getStr(retVale, "sex"), JsonParseUtil.getStr(retVale, "complete"), JsonParseUtil.getStr(retVale, "address"), JsonParseUtil.getStr(retVale, "select"), JsonParseUtil.getInt(retVale, "age"), JsonParseUtil.getStr(retVale, "tel"), JsonParseUtil.getStr(retVale, "name"), JsonParseUtil.getStr(retVale, "note"), list, JsonParseUtil.getInt(retVale, "power"));
                                    getView().showCustomerInfo(bean);
                                } else {
                                    // A non-200 code only shows "errdes", using the view's
                                    // context; no bean is passed to the view.
                                    ToastUtils.show(getView().getContext(), object.getString("errdes"));
                                }
                            } catch (JSONException e) {
                                // A bad label entry or a missing key abandons the whole profile,
                                // so after that point onSuccess neither shows the profile nor
                                // shows a toast.
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onComplete() {
                            getView().hideLoading();
                            getView().stopRefresh();
                        }
                    });
        }
    }
}
