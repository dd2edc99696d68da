/*
 * Fetches follow-up records for a user id and an object id and passes them to a
 * NewFollowUpListIView. getFollowUpList sends both values as query parameters. On a "200" code it
 * turns each array element into a FollowUpListBean.RetvalueBean of five strings and hands the list
 * to the view's getFollowUpList; other codes show errdes as a toast. On failure it calls showErr,
 * passes null and stops the refresh. onComplete hides loading and stops the refresh as well.
 */
package com.prisanor.FeiNuoOwner.presenter;

import com.prisanor.FeiNuoOwner.bean.FollowUpListBean;
import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.NewFollowUpListIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.ToastUtils;
import uni3203b04.dcloud.io.basis.utils.http.JsonParseUtil;

public class NewFollowUpListPresenter extends BasePresenter<NewFollowUpListIView> {

    public NewFollowUpListPresenter() {
    }

    /**
     * 跟进列表
     *
     * @param uid
     * @param objectId
     */
    public void getFollowUpList(int uid, int objectId) {
        if (isViewAttached()) {
            // objectId travels under the query key pid; for uid 4 and objectId 9 the URL ends with
            // "uid=4&pid=9".
            String url = UrlConfig.getNewFollowUpList + "uid=" + uid + "&" + "pid=" + objectId;
            String interName = "com.prisanor.FeiNuoOwner.model.my.FollowUpListModel";
            DataModel.request(interName).url(url).execute(new BaseCallback<String>() {
                @Override
                public void onBefore() {
                    getView().showLoading();
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.getString("code").equals("200")) {
                            // An empty array yields an empty list, which the view receives just
                            // like a full one; only the failure path sends null.
                            JSONArray retvalue = new JSONArray(object.getString("retvalue"));
                            List<FollowUpListBean.RetvalueBean> retvalueBeans = new ArrayList<>();
                            for (int i = 0; i < retvalue.length(); i++) {
                                JSONObject obj = new JSONObject(retvalue.get(i).toString());
                                // All five fields are read as strings, including addtime, in
                                // constructor order: addtime, pname, records, user, mode.
                                retvalueBeans.add(new FollowUpListBean.RetvalueBean(
                                        JsonParseUtil.getStr(obj, "addtime"),
                                        JsonParseUtil.getStr(obj, "pname"),
                                        JsonParseUtil.getStr(obj, "records"),
                                        JsonParseUtil.getStr(obj, "user"),
                                        JsonParseUtil.getStr(obj, "mode")
                                ));
                            }
                            // The view's getFollowUpList takes the parsed list as its argument; it
                            // is the receiver of the data, not a request.
                            getView().getFollowUpList(retvalueBeans);
                        } else {
                            ToastUtils.show(getView().getContext(), object.getString("errdes"));
                        }
                    } catch (JSONException e) {
                        // A parse error only prints the stack trace, so the view gets no list and
                        // no toast for that response.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String err) {
                    getView().showErr();
                    getView().getFollowUpList(null);
                    getView().stopRefresh();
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
