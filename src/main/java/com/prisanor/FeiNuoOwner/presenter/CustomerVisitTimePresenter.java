/*
 * Loads a customer's visit records and hands them to a refreshable list view. getVisitTimeData
 * requests the records by customer id while a view is attached. It maps each array element to a
 * VisitTimeBean with name, visit and addtime, and reports server errors through the view's own
 * showToast. The failure path and onComplete both stop the refresh, and failure also passes null
 * to setVisitTimeList.
 */
package com.prisanor.FeiNuoOwner.presenter;

import android.util.Log;

import com.prisanor.FeiNuoOwner.bean.VisitTimeBean;
import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.CustomerVisitTimeIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerVisitTimePresenter extends BasePresenter<CustomerVisitTimeIView> {

    public void getVisitTimeData(int customerId) {
        if (isViewAttached()) {
            // The customer id goes directly after the configured prefix, so id 15 gives the prefix
            // followed by "15".
            String url = UrlConfig.customer_visit_time + customerId;
            Log.d("zero", "CustomerVisitTimePresenter getVisitTimeData: url=" + url);
            // This is the same model class string the customer profile request uses. It is passed
            // as text, so the compiler does not check it.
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
                            getView().setVisitTimeList(null);
                            getView().stopRefish();
                        }

                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject object = new JSONObject(response);
                                if (object.getString("code").equals("200")) {
                                    List<VisitTimeBean> list = new ArrayList<>();
                                    JSONArray ja = object.getJSONArray("retvalue");
                                    for (int i = 0; i < ja.length(); i++) {
                                        // Fields are read with getString, so one element lacking
                                        // name, visit or addtime throws and drops the whole list
                                        // instead of skipping that entry.
                                        JSONObject obj = ja.getJSONObject(i);
                                        VisitTimeBean bean = new VisitTimeBean();
                                        bean.setName(obj.getString("name"));
                                        bean.setVisit(obj.getString("visit"));
                                        bean.setAddtime(obj.getString("addtime"));
                                        list.add(bean);
                                    }
                                    // An empty "retvalue" array still reaches the view as an empty
                                    // list, not null.
                                    getView().setVisitTimeList(list);
                                } else {
                                    getView().showToast(object.getString("errdes"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete() {
                            getView().hideLoading();
                            getView().stopRefish();
                        }
                    });
        }
    }
}
