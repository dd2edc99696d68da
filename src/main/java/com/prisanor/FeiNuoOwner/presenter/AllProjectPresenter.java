/*
 * Loads the full project list without paging and hands the view a flat list of id and name pairs.
 * newselectnopageproject runs only while a view is attached. onBefore shows loading and onComplete
 * hides it. A transport failure reports an error and passes null to showAllProject, so the view
 * must handle a null list.
 */
package com.prisanor.FeiNuoOwner.presenter;

import com.prisanor.FeiNuoOwner.bean.AllProjectBean;
import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.iView.AllProjectIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;
import com.prisanor.FeiNuoOwner.request.HomeUrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.ToastUtils;
import uni3203b04.dcloud.io.basis.utils.http.JsonParseUtil;

public class AllProjectPresenter extends BasePresenter<AllProjectIView> {
    public void newselectnopageproject() {
        if (isViewAttached()) {
            String url = HomeUrlConfig.newselectnopageproject;
            // No query parameters are added; the URL from HomeUrlConfig is used as is.
            DataModel.request("com.prisanor.FeiNuoOwner.model.my.AllProjectDataModel")
                    .url(url)
                    .execute(new BaseCallback<String>() {
                        @Override
                        public void onBefore() {
                            getView().showLoading();

                        }

                        @Override
                        public void onFailure(String err) {
                            getView().showErr();
                            getView().showAllProject(null);
                        }

                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject object = new JSONObject(response);
                                if ("200".equals(object.getString("code"))) {
                                    List<AllProjectBean.RetvalueBean.FthProjectBean> fthProjectBeans = new ArrayList<>();
                                    // retvalue is read as text and parsed again as an array, and
                                    // each element's nested "fthProject" object supplies the id
                                    // and name. For example, [{"fthProject":{"id":3,"name":"A"}}]
                                    // yields one bean with id 3 and name "A".
                                    JSONArray retvalueArray = new JSONArray(object.getString("retvalue"));
                                    for (int i = 0; i < retvalueArray.length(); i++) {
                                        JSONObject retJson = new JSONObject(retvalueArray.get(i).toString());
                                        JSONObject fthProjectJo = new JSONObject(retJson.getString("fthProject"));
                                        fthProjectBeans.add(new AllProjectBean.RetvalueBean.FthProjectBean(JsonParseUtil.getInt(fthProjectJo, "id"), JsonParseUtil.getStr(fthProjectJo, "name")));
                                    }
                                    getView().showAllProject(fthProjectBeans);
                                } else {
                                    ToastUtils.showToast(object.getString("errdes"));
                                }

                            } catch (JSONException e) {
                                // A malformed element or a missing key ends the whole parse, so
                                // showAllProject is not called on this path and only the stack
                                // trace is printed.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete() {
                            getView().hideLoading();
                        }
                    });
        }
    }

}
