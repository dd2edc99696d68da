/*
 * Fetches the detail rows for one project and gives them to the view as a list of RetvalueBean,
 * each with a room number, ids, a purchase figure and a project name. The callback parses the
 * reply on success and passes null on failure. onComplete and onFailure tell the view to stop its
 * refresh indicator.
 */
package com.prisanor.FeiNuoOwner.presenter.my;

import com.prisanor.FeiNuoOwner.bean.ProjectDetailBean;
import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.my.MyProjectDetailIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;
import com.prisanor.FeiNuoOwner.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.http.JsonParseUtil;

public class MyProjectDetailPresenter extends BasePresenter<MyProjectDetailIView> {

    public MyProjectDetailPresenter() {
    }

    /**
     * Skipped entirely when no view is attached.
     */
    public void getDetail(int id){
        if (isViewAttached()){
            // The id is appended directly to the configured base with no parameter name, so id 9
            // gives the base followed by "9".
            String url = UrlConfig.getObjectDetail+id;
            DataModel.request("com.prisanor.FeiNuoOwner.model.my.MyProjectDetailModel")
                    .url(url)
                    .execute(new BaseCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject object = new JSONObject(data);
                                String code = object.getString("code");
                                if (code.equals("200")) {
                                    // An empty retvalue array gives the view an empty list rather
                                    // than null.
                                    JSONArray array = new JSONArray(object.getString("retvalue"));
                                    List<ProjectDetailBean.RetvalueBean> detailList = new ArrayList<>();
                                    for (int i =0;i<array.length();i++){//遍历JSONArray
                                        JSONObject obj = new JSONObject(array.get(i).toString());
                                        String room_number = JsonParseUtil.getStr(obj,"room_number");
                                        int id = JsonParseUtil.getInt(obj,"id");
                                        // purchase_m is read as a double, so fractional amounts
                                        // keep their decimals.
                                        double purchase_m = JsonParseUtil.getDouble(obj,"purchase_m");
                                        int projectid = JsonParseUtil.getInt(obj,"projectid");
                                        String projectname = JsonParseUtil.getStr(obj,"projectname");
                                        detailList.add(new ProjectDetailBean.RetvalueBean(room_number,id,purchase_m,projectid,projectname));
                                    }
                                    getView().showProjectDetail(detailList);
                                }else {
                                    ToastUtils.show(getView().getContext(),object.getString("errdes"));
                                }
                            } catch (JSONException e) {
                                // On a parse error the view gets neither a list nor a toast.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            getView().showProjectDetail(null);
                            // On failure the refresh is stopped here directly, after null has been
                            // passed to showProjectDetail.
                            getView().stopRefresh();
                        }

                        @Override
                        public void onComplete() {
                            getView().stopRefresh();
                        }

                        @Override
                        public void onBefore() {

                        }
                    });
        }
    }
}
