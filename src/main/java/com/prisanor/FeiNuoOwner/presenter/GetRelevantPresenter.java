/*
 * Loads the team members related to a customer in a project and shows them in a refreshable list.
 * getTeam builds the query from three ids, requests it while a view is attached and turns each
 * element of retvalue into a RetvalueBean. Failure reports an error, passes null to showTeams and
 * stops the refresh. onComplete also stops the refresh and hides the loading indicator.
 */
package com.prisanor.FeiNuoOwner.presenter;

import com.prisanor.FeiNuoOwner.bean.RelevantTeamBean;
import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.GetRelevantIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.ToastUtils;
import uni3203b04.dcloud.io.basis.utils.http.JsonParseUtil;

public class GetRelevantPresenter extends BasePresenter<GetRelevantIView> {
    public void getTeam(int id, int pid, int uid) {
        if (isViewAttached()) {
            // The first id follows the configured prefix directly: for id 3, pid 8 and uid 20 the
            // query tail is "3&pid=8&uid=20".
            String url = UrlConfig.getRelevantTeams + id + "&pid=" + pid + "&uid=" + uid;
            DataModel.request("com.prisanor.FeiNuoOwner.model.my.GetRelevantModel")
                    .url(url)
                    .execute(new BaseCallback<String>() {
                        @Override
                        public void onBefore() {
                            getView().showLoading();
                        }

                        @Override
                        public void onFailure(String err) {
                            getView().showErr();
                            getView().showTeams(null);
                            getView().stopRefresh();
                        }

                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject object = new JSONObject(response);
                                if (object.getString("code").equals("200")) {
                                    List<RelevantTeamBean.RetvalueBean> list = new ArrayList<>();
                                    // retvalue is taken as text and parsed again as an array, and
                                    // each element is likewise turned back into text before its
                                    // fields are read.
                                    JSONArray array = new JSONArray(object.getString("retvalue"));
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject obj = new JSONObject(array.get(i).toString());
                                        // The six arguments are positional: ascription as an int,
                                        // then name, tel, pname, img and type as strings.
                                        RelevantTeamBean.RetvalueBean bean = new RelevantTeamBean.RetvalueBean(JsonParseUtil.getInt(obj, "ascription"), JsonParseUtil.getStr(obj, "name"), JsonParseUtil.getStr(obj, "tel"), JsonParseUtil.getStr(obj, "pname"), JsonParseUtil.getStr(obj, "img"), JsonParseUtil.getStr(obj, "type"));
                                        list.add(bean);
                                    }
                                    getView().showTeams(list);
                                } else {
                                    // Any non-200 code only shows "errdes"; showTeams is not
                                    // called on this path.
                                    ToastUtils.showToast(object.getString("errdes"));
                                }
                            } catch (JSONException e) {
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
