/*
 * Loads one customer insurance record by id and passes it to an InsuranceDetailIView as a single
 * InsuranceDetailBean.RetvalueBean. getInsuranceDetail does nothing unless a view is attached.
 * Otherwise it sends the request through DataModel with a callback that shows loading first. On a
 * "200" code the callback builds the bean; any other code toasts errdes. On failure it calls
 * showErr, and loading is hidden in onComplete.
 */
package com.prisanor.FeiNuoOwner.presenter;

import com.prisanor.FeiNuoOwner.bean.InsuranceDetailBean;
import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.InsuranceDetailIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;

import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.ToastUtils;
import uni3203b04.dcloud.io.basis.utils.http.JsonParseUtil;

public class InsuranceDetailPresenter extends BasePresenter<InsuranceDetailIView> {

    public InsuranceDetailPresenter() {
    }

    /**
     * 客户保险详情
     *
     * @param id
     */
    public void getInsuranceDetail(int id) {
        if (isViewAttached()) {
            // The query is built as "id=" + id, so UrlConfig.insuranceInfoDetail must already end
            // with "?" or "&".
            String url = UrlConfig.insuranceInfoDetail + "id=" + id;
            String interName = "com.prisanor.FeiNuoOwner.model.my.InsuranceDetailModel";
            DataModel.request(interName).url(url).execute(new BaseCallback<String>() {
                @Override
                public void onBefore() {
                    getView().showLoading();
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // The code is compared as a string, so any value other than exactly "200"
                        // goes to the error branch.
                        if (object.getString("code").equals("200")) {
                            // Unlike the list presenters, retvalue here is parsed as one
                            // JSONObject; an array in that field throws JSONException and ends in
                            // the catch below.
                            JSONObject retvalue = new JSONObject(object.getString("retvalue"));
                            // Eleven values from id to content are passed in the bean
                            // constructor's parameter order. key_id is the same key that
                            // InsuranceListPresenter sends as its query parameter.
                            InsuranceDetailBean.RetvalueBean retvalueBean = new InsuranceDetailBean.RetvalueBean(
                                    JsonParseUtil.getInt(retvalue, "id"),
                                    JsonParseUtil.getInt(retvalue, "key_id"),
                                    JsonParseUtil.getStr(retvalue, "name"),
                                    JsonParseUtil.getStr(retvalue, "identity"),
                                    JsonParseUtil.getStr(retvalue, "addtime"),
                                    JsonParseUtil.getStr(retvalue, "policy_number"),
                                    JsonParseUtil.getStr(retvalue, "marketing_unit"),
                                    JsonParseUtil.getStr(retvalue, "effective_time"),
                                    JsonParseUtil.getStr(retvalue, "due_time"),
                                    JsonParseUtil.getStr(retvalue, "company"),
                                    JsonParseUtil.getStr(retvalue, "content")
                            );
                            getView().showInsuranceDetail(retvalueBean);
                        } else {
                            // This branch uses the shared library's ToastUtils.showToast, which
                            // takes no context, so it does not touch getView().
                            ToastUtils.showToast(object.getString("errdes"));
                        }
                    } catch (JSONException e) {
                        // A parse failure only prints the stack trace; showInsuranceDetail is not
                        // called and no error is shown.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String err) {
                    // Only showErr is called on failure. No null bean is passed to the view,
                    // unlike the list presenters, which also send null.
                    getView().showErr();
                }

                @Override
                public void onComplete() {
                    getView().hideLoading();
                }
            });
        }
    }

}
