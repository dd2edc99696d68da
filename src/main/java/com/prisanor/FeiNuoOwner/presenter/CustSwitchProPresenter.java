/*
 * Fetches the projects linked to one customer and turns them into selectable rows for a
 * project-switch view. custSwitchProject builds the query from the customer id and the stored
 * userId, then requests it while a view is attached. It passes the reply to parseJson, which
 * merges current and past projects into one list. Loading is shown in onBefore and hidden in
 * onComplete, and a transport failure forwards the error text to setErr.
 */
package com.prisanor.FeiNuoOwner.presenter;

import com.prisanor.FeiNuoOwner.bean.CustProjectNameBean;
import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.ICustSwitchProView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.SpUtil;
import uni3203b04.dcloud.io.basis.utils.ToastUtils;

public class CustSwitchProPresenter extends BasePresenter<ICustSwitchProView> {
    public void custSwitchProject(int cusId) {
        if (isViewAttached()) {
            // userId falls back to -1 when nothing is stored, and that -1 is then sent in the
            // query.
            int userId = SpUtil.getInstance(getView().getContext()).getInt("userId", -1);
            // The customer id goes straight after the configured prefix: for cusId 12 and userId 7
            // the URL ends in "12&id=7".
            final String url = UrlConfig.actQueryProListUrl + cusId + "&id=" + userId;
            DataModel.request("com.prisanor.FeiNuoOwner.model.my.CustSwitchProjectModel")
                    .url(url)
                    .execute(new BaseCallback<String>() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject object = new JSONObject(response);
                                // If the "retvalue" content cannot be read, parseJson still
                                // returns a list, so setProList gets an empty list rather than
                                // null.
                                if (object.getString("code").equals("200")) {
                                    List<CustProjectNameBean> lists = parseJson(object);
                                    getView().setProList(lists);
                                } else {
                                    ToastUtils.show(object.getString("errdes"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String err) {
                            getView().setErr(err);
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

    /**
     * Returns a list that is never null. Current projects come first with state 1, then history
     * entries with state 2, all unchecked. Two projects and one history entry give three beans
     * with states 1, 1, 2.
     */
    private List<CustProjectNameBean> parseJson(JSONObject object) {
        List<CustProjectNameBean> list = new ArrayList<>();
        if (object != null) {
            try {
                // getJSONObject and getJSONArray throw on a missing key instead of returning null.
                // The catch below keeps whatever was added before the throw, so if "history" is
                // absent the project rows are still returned.
                JSONObject retVale = object.getJSONObject("retvalue");
                if (retVale != null) {
                    JSONArray project = retVale.getJSONArray("project");
                    if (project != null && project.length() > 0) {
                        for (int i = 0; i < project.length(); i++) {
                            JSONObject jsonObject = project.getJSONObject(i);
                            CustProjectNameBean bean = new CustProjectNameBean();
                            bean.setCheckOrNOt(false);
                            bean.setState(1);
                            bean.setpName(jsonObject.getString("name"));
                            bean.setPid(jsonObject.getInt("id"));
                            list.add(bean);
                        }
                    }
                    JSONArray history = retVale.getJSONArray("history");
                    if (history != null && history.length() > 0) {
                        for (int i = 0; i < history.length(); i++) {
                            JSONObject jsonObject = history.getJSONObject(i);
                            CustProjectNameBean bean = new CustProjectNameBean();
                            bean.setCheckOrNOt(false);
                            bean.setState(2);
                            bean.setpName(jsonObject.getString("name"));
                            bean.setPid(jsonObject.getInt("id"));
                            list.add(bean);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;
    }
}
