/*
 * Loads the insurance policies filed under a key id and gives them to an InsuranceListIView. Each
 * array element in the response holds a nested fthinsurance object plus a type string. The
 * callback builds a FthinsuranceBean from the nested object and wraps it with the type in a
 * RetvalueBean. On a "200" code it passes the whole list to the view. Other codes produce a toast
 * of errdes, a network failure produces showErr followed by a null list, and loading is hidden in
 * onComplete.
 */
package com.prisanor.FeiNuoOwner.presenter;

import com.prisanor.FeiNuoOwner.bean.InsuranceListBean;
import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.InsuranceListIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.ToastUtils;
import uni3203b04.dcloud.io.basis.utils.http.JsonParseUtil;

public class InsuranceListPresenter extends BasePresenter<InsuranceListIView> {

    public InsuranceListPresenter() {
    }

    /**
     * 保险列表
     *
     * @param keyId
     */
    public void getinsuranceList(int keyId) {
        if (isViewAttached()) {
            // The query key is key_id, matching the key_id field inside each returned policy; for
            // keyId 5 the URL ends with "key_id=5".
            String url = UrlConfig.insuranceInfoList + "key_id=" + keyId;
            String interName = "com.prisanor.FeiNuoOwner.model.my.InsuranceListModel";
            DataModel.request(interName).url(url).execute(new BaseCallback<String>() {

                @Override
                public void onBefore() {
                    getView().showLoading();
                }

                @Override
                public void onSuccess(String response) {
                    try {

                        JSONObject object = new JSONObject(response);
                        // The list is created before the code check but is handed to the view only
                        // inside the success branch.
                        List<InsuranceListBean.RetvalueBean> retvalueBeans = new ArrayList<>();
                        if (object.getString("code").equals("200")) {
                            // retvalue must be an array here; reading it as a string and reparsing
                            // accepts both a nested array and one encoded inside a string.
                            JSONArray retvalue = new JSONArray(object.getString("retvalue"));

                            for (int i = 0; i < retvalue.length(); i++) {
                                JSONObject listObject = new JSONObject(retvalue.get(i).toString());
                                // getString throws JSONException when an element has no
                                // fthinsurance key, which abandons the whole list rather than
                                // skipping that element.
                                JSONObject fthinsurance = new JSONObject(listObject.getString("fthinsurance"));
                                InsuranceListBean.RetvalueBean.FthinsuranceBean fthinsuranceBean = new InsuranceListBean.RetvalueBean.FthinsuranceBean(
                                        JsonParseUtil.getInt(fthinsurance, "id"),
                                        JsonParseUtil.getInt(fthinsurance, "key_id"),
                                        JsonParseUtil.getStr(fthinsurance, "name"),
                                        JsonParseUtil.getStr(fthinsurance, "identity"),
                                        JsonParseUtil.getStr(fthinsurance, "addtime"),
                                        JsonParseUtil.getStr(fthinsurance, "policy_number"),
                                        JsonParseUtil.getStr(fthinsurance, "marketing_unit"),
                                        JsonParseUtil.getStr(fthinsurance, "effective_time"),
                                        JsonParseUtil.getStr(fthinsurance, "due_time"),
                                        JsonParseUtil.getStr(fthinsurance, "company"),
                                        JsonParseUtil.getStr(fthinsurance, "content")
                                );

                                // type is read with JsonParseUtil.getString, while every other
                                // field in this file uses getStr.
                                InsuranceListBean.RetvalueBean retvalueBean = new InsuranceListBean.
                                        RetvalueBean(fthinsuranceBean, JsonParseUtil.getString(listObject, "type"));
                                retvalueBeans.add(retvalueBean);
                            }
                            // An empty array reaches the view as an empty list, not null.
                            getView().showInsuranceList(retvalueBeans);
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
                    // showErr comes first, and the view then receives null as the list.
                    getView().showInsuranceList(null);

                }

                @Override
                public void onComplete() {
                    getView().hideLoading();

                }
            });
        }
    }

}
