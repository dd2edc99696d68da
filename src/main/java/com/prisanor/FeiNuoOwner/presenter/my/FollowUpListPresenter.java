/*
 * Fetches the follow-up records for one user and hands them to the attached view as a list.
 * getFollowUpList starts a request through DataModel. On success the anonymous callback parses the
 * JSON reply into RetvalueBean items. On failure it shows an error and passes null. The request is
 * bracketed by showLoading in onBefore and hideLoading in onComplete.
 */
package com.prisanor.FeiNuoOwner.presenter.my;

import com.prisanor.FeiNuoOwner.bean.FollowUpListBean;
import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.my.FollowUpListIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;
import com.prisanor.FeiNuoOwner.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.http.JsonParseUtil;

public class FollowUpListPresenter extends BasePresenter<FollowUpListIView> {

    public FollowUpListPresenter() {
    }

    /**
     * Does nothing when no view is attached, so no request is sent and none of the callback
     * methods below are set up.
     */
    public void getFollowUpList(int uid) {
        if (isViewAttached()) {
            // The uid is appended as a query value, so uid 12 gives the configured base followed
            // by "uid=12". The base must already end where a parameter can follow.
            String url = UrlConfig.getFollowUpList+"uid="+uid;
            DataModel.request("com.prisanor.FeiNuoOwner.model.my.FollowUpListModel")
                    .url(url)
                    .execute(new BaseCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject object = new JSONObject(data);
                                String code = object.getString("code");
                                // getString turns a numeric code into text, so 200 sent as a
                                // number still matches. Any other code shows the server's errdes
                                // text instead.
                                if (code.equals("200")) {
                                    // retvalue is read as text and parsed again as an array. An
                                    // empty array yields an empty list, not null.
                                    JSONArray array = new JSONArray(object.getString("retvalue"));
                                    List<FollowUpListBean.RetvalueBean> lists = new ArrayList<>();
                                    for (int i =0;i<array.length();i++){//遍历JSONArray
                                        JSONObject obj = new JSONObject(array.get(i).toString());
                                        String addtime = JsonParseUtil.getStr(obj,"addtime");
                                        String pname = JsonParseUtil.getStr(obj,"pname");
                                        String records = JsonParseUtil.getStr(obj,"records");
                                        String user = JsonParseUtil.getStr(obj,"user");
                                        String mode = JsonParseUtil.getStr(obj,"mode");
                                        lists.add(new FollowUpListBean.RetvalueBean(addtime,pname,records,user,mode));
                                    }
                                    getView().getFollowUpList(lists);
                                } else {
                                    ToastUtils.show(getView().getContext(),object.getString("errdes"));
                                }
                            } catch (JSONException e) {
                                // A malformed reply, or a missing code, retvalue or errdes key,
                                // ends here, and the view gets no list call at all.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            getView().showErr();
                            // On failure the view receives null, while a successful reply always
                            // gives it a list, possibly empty.
                            getView().getFollowUpList(null);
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
    }
}
