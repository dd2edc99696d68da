/*
 * Loads the logged-in user's projects of a given type and gives them to the view as ProjectBean
 * items, each with adviser contact, status, purchase figure and room. The user id comes from
 * SpUtil, and the callback parses the project array inside the reply. The view is told to stop
 * refreshing in onComplete. A failed request passes null.
 */
package com.prisanor.FeiNuoOwner.presenter.my;

import com.prisanor.FeiNuoOwner.bean.MyObjectBean;
import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.my.MyProjectIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.SpUtil;
import uni3203b04.dcloud.io.basis.utils.ToastUtils;
import uni3203b04.dcloud.io.basis.utils.http.JsonParseUtil;

public class MyProjectPresenter extends BasePresenter<MyProjectIView> {

    public MyProjectPresenter() {
    }

    /**
     * type is passed through to the server unchanged; no value is checked here.
     */
    public void getMyproject(int type){
        if (isViewAttached()){
            // Falls back to -1 when no "userId" is stored, and that value is still sent.
            int uid = SpUtil.getInstance(getView().getContext()).getInt("userId",-1);
            // With a stored id of 5 and type 2 the query becomes "uid=5&type=2".
            String url = UrlConfig.getObject+"uid="+uid+"&type="+type;
            DataModel.request("com.prisanor.FeiNuoOwner.model.my.MyProjectModel")
                    .url(url)
                    .execute(new BaseCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject object = new JSONObject(data);
                                String code = object.getString("code");
                                if (code.equals("200")){
                                    // retvalue is an object wrapping a project array. Only that
                                    // array is read; any other fields beside it are ignored.
                                    JSONObject retvalueObject = new JSONObject(object.getString("retvalue"));
                                    List<MyObjectBean.RetvalueBean.ProjectBean> projectList = new ArrayList<>();
                                    JSONArray array = new JSONArray(retvalueObject.getString("project"));
                                    for (int i =0;i<array.length();i++){//遍历JSONArray
                                        JSONObject obj = new JSONObject(array.get(i).toString());
                                        int id = JsonParseUtil.getInt(obj,"id");
                                        String addtime = JsonParseUtil.getStr(obj,"addtime");
                                        String adviserName = JsonParseUtil.getStr(obj,"adviserName");
                                        String pojectStatus = JsonParseUtil.getStr(obj,"pojectStatus");
                                        String pname = JsonParseUtil.getStr(obj,"pname");
                                        String adviserTel = JsonParseUtil.getStr(obj,"adviserTel");
                                        // purchase is kept as a double, so fractional values
                                        // survive.
                                        double purchase = JsonParseUtil.getDouble(obj,"purchase");
                                        int pid = JsonParseUtil.getInt(obj,"pid");
                                        String room = JsonParseUtil.getStr(obj,"room");
                                        projectList.add(new MyObjectBean.RetvalueBean.ProjectBean(id,addtime,adviserName,pojectStatus,pname,adviserTel,purchase,pid,room));
                                    }
                                    // Only the list reaches the view, and an empty project array
                                    // gives an empty list.
                                    getView().showProject(projectList);
                                }else {
                                    // A non-200 code shows the server's errdes text, and
                                    // showProject is not called.
                                    ToastUtils.show(getView().getContext(),object.getString("errdes"));
                                }
                            } catch (JSONException e) {
                                // A missing project key or a malformed entry ends here with no
                                // call to the view.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            // Failure only passes null. Stopping the refresh is left to
                            // onComplete.
                            getView().showProject(null);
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
