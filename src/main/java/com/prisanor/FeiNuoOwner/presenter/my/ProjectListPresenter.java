/*
 * Fetches the projects linked to a given user id and hands the view a list in which each entry
 * wraps the id and name read from that entry's fthProject object. The network is checked before
 * anything else. Without a connection, only a fixed toast asking the user to check network
 * settings is shown.
 */
package com.prisanor.FeiNuoOwner.presenter.my;

import com.prisanor.FeiNuoOwner.bean.ProjectBean;
import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.my.ProjectListIView;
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

public class ProjectListPresenter extends BasePresenter<ProjectListIView> {

    public void getProjectList(int userId) {
        // The connectivity check comes before the view-attached check, so the offline toast reads
        // getView() without that check.
        if (Mutils.isNetworkAvailable()) {
            if (isViewAttached()) {
                // "uid=" is appended straight after the base, so the base from UrlConfig is
                // expected to already contain the start of the query.
                String url = UrlConfig.getProjectList + "uid=" + userId;
                DataModel.request("com.prisanor.FeiNuoOwner.model.my.ProjectListModel").url(url).execute(new BaseCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonReturnObject = new JSONObject(response);

                            if (jsonReturnObject.getString("code").equals("200")) {
                                List<ProjectBean.RetvalueBean> retvalue = new ArrayList<>();
                                // Here retvalue is the array itself, not an object that wraps a
                                // list.
                                JSONArray retvalueArray = new JSONArray(jsonReturnObject.getString("retvalue"));
                                for (int i = 0; i < retvalueArray.length(); i++) {
                                    JSONObject retvalueJson = new JSONObject(retvalueArray.get(i).toString());
                                    // Each element's nested fthProject object is re-parsed, and
                                    // only its id and name are kept.
                                    JSONObject fthProjectJson = new JSONObject(retvalueJson.getString("fthProject"));
                                    ProjectBean.RetvalueBean.FthProjectBean fthProjectBean = new ProjectBean.RetvalueBean.FthProjectBean(
                                            JsonParseUtil.getInt(fthProjectJson, "id"),
                                            JsonParseUtil.getStr(fthProjectJson, "name")
                                    );
                                    retvalue.add(new ProjectBean.RetvalueBean(fthProjectBean));
                                }
                                // The whole list is delivered in one call and may be empty when
                                // the array is.
                                getView().showProjectList(retvalue);
                            } else {
                                // Errors in this response are read from "errdes".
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
