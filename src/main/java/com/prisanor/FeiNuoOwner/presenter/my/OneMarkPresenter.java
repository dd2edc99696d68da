/*
 * Fetches a flat list of marks, each with an id, a name and a pid, and hands it to the view. The
 * request takes no parameters. The callback parses the array on success, and on failure it shows
 * an error and passes null. The call is wrapped in showLoading and hideLoading.
 */
package com.prisanor.FeiNuoOwner.presenter.my;

import com.prisanor.FeiNuoOwner.bean.OneMarkBean;
import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.my.OneMarkIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;
import com.prisanor.FeiNuoOwner.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.http.JsonParseUtil;

public class OneMarkPresenter extends BasePresenter<OneMarkIView> {

    public OneMarkPresenter() {
    }

    public void getOneMark() {
        if (isViewAttached()) {
            // The configured URL is used as is, with nothing appended.
            String getOneMark = UrlConfig.getOneMark;
            DataModel.request("com.prisanor.FeiNuoOwner.model.my.OneMarkModel")
                    .url(getOneMark)
                    .execute(new BaseCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject object = new JSONObject(data);
                                String code = object.getString("code");
                                if (code.equals("200")) {
                                    List<OneMarkBean.RetvalueBean> list = new ArrayList<>();
                                    // Each array entry becomes one RetvalueBean in server order,
                                    // and pid is copied unchanged.
                                    JSONArray array = new JSONArray(object.getString("retvalue"));
                                    for (int i = 0;i<array.length();i++){
                                        JSONObject obj = new JSONObject(array.get(i).toString());
                                        int id = JsonParseUtil.getInt(obj,"id");
                                        String name = JsonParseUtil.getStr(obj,"name");
                                        int pid = JsonParseUtil.getInt(obj,"pid");
                                        list.add(new OneMarkBean.RetvalueBean(id,name,pid));
                                    }
                                    getView().showMark(list);
                                } else {
                                    // A non-200 code shows errdes, and showMark is not called in
                                    // that case.
                                    ToastUtils.show(getView().getContext(), object.getString("errdes"));
                                }
                            } catch (JSONException e) {
                                // Parse errors stop here, and the view receives no list.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            getView().showErr();
                            // On failure the view first gets showErr and then showMark with null.
                            getView().showMark(null);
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
