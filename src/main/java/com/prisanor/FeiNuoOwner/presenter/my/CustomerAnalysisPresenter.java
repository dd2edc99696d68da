/*
 * Loads a user's customer statistics and passes them to the view both as a bean and as a plain
 * array of per-item counts. getCustomerAnalysis checks connectivity and attachment, then requests
 * UrlConfig.getCustomerAnalysis with the userid. On code "200" it parses six top-level integer
 * counters and a list of name/num items. The numds field is rebuilt on each successful parse and
 * handed to getAnalysis with the bean, so both forms of the counts come from the same response.
 * Loading is shown in onBefore and hidden in onComplete. Errors toast errdes or call showErr.
 */
package com.prisanor.FeiNuoOwner.presenter.my;

import com.prisanor.FeiNuoOwner.bean.CustomerAnalysisBean;
import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.my.CustomerAnalysisIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;
import com.prisanor.FeiNuoOwner.utils.Mutils;
import com.prisanor.FeiNuoOwner.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.http.JsonParseUtil;

/**
 * TODO:客户分析
 */
public class CustomerAnalysisPresenter extends BasePresenter<CustomerAnalysisIView> {

    /**
     * Holds each list item's num in list order, parallel to the ListBean list. It is null until
     * the first successful response and is replaced by a new array each time, never appended to.
     */
    private int numds[]; //列表各项的num值

    public void getCustomerAnalysis(int userId) {
        if (Mutils.isNetworkAvailable()){
            if (isViewAttached()) {

                String getCustomerAnalysisUrl = UrlConfig.getCustomerAnalysis + "userid=" + userId;

                DataModel.request("com.prisanor.FeiNuoOwner.model.my.CustomerAnalysisModel")
                        .url(getCustomerAnalysisUrl)
                        .execute(new BaseCallback<String>() {
                            @Override
                            public void onSuccess(String result) {

                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (jsonObject.getString("code").equals("200")) {

                                        JSONObject jsonRetvalue = new JSONObject(jsonObject.getString("retvalue"));
                                        JSONArray jsonArrayList = new JSONArray(jsonRetvalue.getString("list"));

                                        List<CustomerAnalysisBean.RetvalueBean.ListBean> listBeanList = new ArrayList<>();

                                        // Sized to the list length so that index i matches the
                                        // i-th ListBean. For example, a three-item list gives an
                                        // array of length 3.
                                        numds = new int[jsonArrayList.length()];

                                        for (int i = 0; i < jsonArrayList.length(); i++) {
                                            JSONObject jsonList = new JSONObject(jsonArrayList.get(i).toString());
                                            CustomerAnalysisBean.RetvalueBean.ListBean listBean =
                                                    new CustomerAnalysisBean.RetvalueBean.ListBean(
                                                            JsonParseUtil.getInt(jsonList, "num"),
                                                            JsonParseUtil.getStr(jsonList, "name")
                                                    );
                                            // num is read a second time, so numds[i] always equals
                                            // the num given to that item's ListBean.
                                            numds[i] = JsonParseUtil.getInt(jsonList, "num");
                                            listBeanList.add(listBean);
                                        }

                                        // The six counters come from retvalue itself, not from the
                                        // list. They are all ints passed by position, so their
                                        // order must match the RetvalueBean constructor, and a
                                        // swap would still compile.
                                        CustomerAnalysisBean.RetvalueBean retvalueBean =
                                                new CustomerAnalysisBean.RetvalueBean(
                                                        JsonParseUtil.getInt(jsonRetvalue, "invest"),
                                                        JsonParseUtil.getInt(jsonRetvalue, "yanglao"),
                                                        JsonParseUtil.getInt(jsonRetvalue, "personal"),
                                                        JsonParseUtil.getInt(jsonRetvalue, "abroad"),
                                                        JsonParseUtil.getInt(jsonRetvalue, "scenic"),
                                                        JsonParseUtil.getInt(jsonRetvalue, "culture"),
                                                        listBeanList
                                                );

                                        // A fresh array is assigned on each success, so an array
                                        // the view kept from an earlier call is not changed by
                                        // later responses.
                                        getView().getAnalysis(retvalueBean, numds);
                                    } else {
                                        ToastUtils.show(getView().getContext(), jsonObject.getString("errdes"));
                                    }
                                } catch (JSONException e) {
                                    // If parsing fails partway through the loop, numds may already
                                    // hold a new, partly filled array, even though getAnalysis is
                                    // not called.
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
            // The offline path sends nothing and only toasts.
            ToastUtils.show(getView().getContext(),"请检查您的网络设置");
        }
    }
}
