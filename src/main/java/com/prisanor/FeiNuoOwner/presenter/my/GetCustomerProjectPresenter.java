/*
 * Loads one customer's profile together with their projects and each project's team, and passes
 * the result to the view as a single RetvalueBean. getCustomerProject reads the logged-in user id
 * from SpUtil and builds the request URL. The callback parses the nested JSON bottom-up: team
 * members first, then each project, then the customer fields that wrap the project list. On
 * failure the view gets null. onBefore and onComplete do nothing, so this presenter drives no
 * loading indicator.
 */
package com.prisanor.FeiNuoOwner.presenter.my;

import com.prisanor.FeiNuoOwner.bean.CustomerProjectBean;
import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.my.GetCustomerProjectIView;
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

public class GetCustomerProjectPresenter extends BasePresenter<GetCustomerProjectIView>{

    public GetCustomerProjectPresenter() {
    }

    /**
     * The argument is sent as uid and the stored user id as pid.
     */
    public void getCustomerProject(int id){
        if(isViewAttached()){
            // Reads "userId" from shared preferences and falls back to -1 when none is saved, so a
            // request is still sent, with pid=-1.
            int uid = SpUtil.getInstance(getView().getContext()).getInt("userId",-1);
            // For id 7 and a stored user id of 3 the query becomes "uid=7&pid=3".
            String url =UrlConfig.getCustomerProject+"uid="+id+"&pid="+uid;
            DataModel.request("com.prisanor.FeiNuoOwner.model.my.GetCustomerProjectModel")
                    .url(url)
                    .execute(new BaseCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject object = new JSONObject(data);
                                String code = object.getString("code");
                                if (code.equals("200")){
                                    // retvalue is one object, not an array: it holds the
                                    // customer's own fields plus a project array.
                                    JSONObject retvalueObject = new JSONObject(object.getString("retvalue"));
                                    List<CustomerProjectBean.RetvalueBean.ProjectBean> projectList = new ArrayList<>();
                                    JSONArray array = new JSONArray(retvalueObject.getString("project"));
                                    for (int i =0;i<array.length();i++){//遍历JSONArray
                                        // A fresh team list is made for each project, so members
                                        // from one project never end up in the next.
                                        List<CustomerProjectBean.RetvalueBean.ProjectBean.TeamBean> teamBeanList = new ArrayList<>();
                                        JSONObject projectObj = new JSONObject(array.get(i).toString());
                                        // Each project must carry a team key. If it is absent,
                                        // getString throws and the whole reply is dropped in the
                                        // catch below.
                                        JSONArray teamArray = new JSONArray(projectObj.getString("team"));
                                        for (int j =0;j<teamArray.length();j++){//遍历JSONArray
                                            JSONObject obj = new JSONObject(teamArray.get(j).toString());
                                            String name = JsonParseUtil.getStr(obj,"name");
                                            String tel = JsonParseUtil.getStr(obj,"tel");
                                            String pname = JsonParseUtil.getStr(obj,"pname");
                                            String img = JsonParseUtil.getStr(obj,"img");
                                            String type = JsonParseUtil.getStr(obj,"type");
                                            int ascription = JsonParseUtil.getInt(obj,"ascription");
                                            teamBeanList.add(new CustomerProjectBean.RetvalueBean.ProjectBean.TeamBean(name,tel,pname,img,type,ascription));
                                        }
                                        // This is the project's own id from the reply; inside this
                                        // loop it shadows the method's id argument.
                                        int id = JsonParseUtil.getInt(projectObj,"id");
                                        String addtime = JsonParseUtil.getStr(projectObj,"addtime");
                                        int status = JsonParseUtil.getInt(projectObj,"status");
                                        String pojectStatus = JsonParseUtil.getStr(projectObj,"pojectStatus");
                                        String pname = JsonParseUtil.getStr(projectObj,"pname");
                                        String hous = JsonParseUtil.getStr(projectObj,"hous");
                                        int pid = JsonParseUtil.getInt(projectObj,"pid");
                                        String visitTime = JsonParseUtil.getStr(projectObj,"visitTime");
                                        projectList.add(new CustomerProjectBean.RetvalueBean.ProjectBean(id,addtime,status,pojectStatus,pname,hous,pid,visitTime,teamBeanList));
                                    }
                                    // The customer fields are read after the loop, so the bean is
                                    // built only once every project has parsed.
                                    int customerId = JsonParseUtil.getInt(retvalueObject,"id");
                                    String sex = JsonParseUtil.getStr(retvalueObject,"sex");
                                    String address = JsonParseUtil.getStr(retvalueObject,"address");
                                    int age = JsonParseUtil.getInt(retvalueObject,"age");
                                    String tel = JsonParseUtil.getStr(retvalueObject,"tel");
                                    String name = JsonParseUtil.getStr(retvalueObject,"name");
                                    int star = JsonParseUtil.getInt(retvalueObject,"star");
                                    String follow = JsonParseUtil.getStr(retvalueObject,"follow");
                                    CustomerProjectBean.RetvalueBean bean = new CustomerProjectBean.RetvalueBean(customerId,sex,address,age,tel,name,star,follow,projectList);
                                    getView().showResult(bean);
                                }else {
                                    ToastUtils.show(getView().getContext(),object.getString("errdes"));
                                }
                            } catch (JSONException e) {
                                // Any parse error, even one deep inside a team entry, discards the
                                // whole result, and the view receives neither showResult nor a
                                // toast.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            // null marks a failed request. The view must handle it, since a
                            // successful parse always passes a non-null bean.
                            getView().showResult(null);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onBefore() {

                        }
                    });
        }

    }

}
