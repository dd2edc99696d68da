/*
 * Loads a paged list of projects for the stored province, city, area and user, and appends further
 * pages on demand. getProjectList or requestProjectList fetch one page, turn each list entry into
 * an id-and-name item, store the result in the bean field and hand it to the view. getProjectMore
 * fetches the page held in num and adds its items into that same stored list, and the view is then
 * told to refresh its adapter. A successful first load must come before getProjectMore, because
 * the append reads bean. num goes back to 2 after each successful first load and goes up by one
 * after each successful extra page.
 */
package com.prisanor.FeiNuoOwner.presenter;

import com.prisanor.FeiNuoOwner.bean.ColonelProjectbean;
import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.iView.ProjectAllListIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;
import com.prisanor.FeiNuoOwner.request.HomeUrlConfig;
import com.prisanor.FeiNuoOwner.request.HpmeRequestField;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.ToastUtils;
import uni3203b04.dcloud.io.basis.utils.http.JsonParseUtil;

/**
 * 全部任务列表
 */

public class ProjectAllListPresenter extends BasePresenter<ProjectAllListIView> {

    /**
     * Holds the last list built by requestProjectList and passed to the view. getProjectMore adds
     * new pages into this list instead of replacing it.
     */
    private ColonelProjectbean.RetvalueBean bean;
    /**
     * Holds the next page that getProjectMore will request. Starting at 2 assumes the first load
     * fetched page 1: after a first load, two calls to getProjectMore request pages 2 and then 3.
     */
    private int num=2;

    /**
     * Fixes the page size at 10 and reads the user id from the stored request fields. The init
     * flag only decides whether the view is also told to refresh its adapter.
     */
    public void getProjectList(boolean init ,final int page){
        int user_id = HpmeRequestField.getUserId(getView().getContext());
        requestProjectList(init, page, 10, user_id);
    }

    /**
     * Does nothing when no view is attached. Otherwise it sends province id, city id, area id,
     * user id, page and page size, in that order and all as strings.
     */
    public void requestProjectList(final boolean init , final int page, final int pageSize, final int user_id) {
        if (isViewAttached()) {
            int pid= HpmeRequestField.getProvinceid(getView().getContext());
            int cid=HpmeRequestField.getCityid(getView().getContext());
            int did=HpmeRequestField.getAreaid(getView().getContext());
            String url = HomeUrlConfig.selectprojectpage;
            DataModel.request("com.prisanor.FeiNuoOwner.model.ProjectDataModel")
                    .url(url)
                    .params(pid+"",cid+"",did+"",user_id+"",page+"",pageSize+"")
                    .execute(new BaseCallback<String>() {
                        @Override
                        public void onBefore() {
                            getView().showLoading();
                        }

                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Success is the string "200". Any other code shows the server's
                                // errdes text as a toast and leaves bean and num unchanged.
                                if("200".equals(jsonObject.getString("code"))){
                                    List<ColonelProjectbean.RetvalueBean.ListBean> projectList = new ArrayList<>();
                                    // retvalue and its list are read as text and parsed again, and
                                    // each element is rebuilt from its own text before its id and
                                    // name are read.
                                    JSONObject retvalueObject = new JSONObject(jsonObject.getString("retvalue"));
                                    JSONArray jsonArray = new JSONArray(retvalueObject.getString("list"));
                                    for(int i=0;i<jsonArray.length();i++) {
                                        JSONObject obj = new JSONObject(jsonArray.get(i).toString());
                                        ColonelProjectbean.RetvalueBean.ListBean bean = new ColonelProjectbean.RetvalueBean.ListBean(JsonParseUtil.getInt(obj, "id"), JsonParseUtil.getStr(obj, "name"));
                                        projectList.add(bean);
                                    }

                                    // Replaces the whole stored list, so a refresh drops any pages
                                    // appended earlier.
                                    bean = new ColonelProjectbean.RetvalueBean(projectList);//实例化全局变量
                                    // Both branches show the list; only an initial load also calls
                                    // notifyAdapter.
                                    if(init ){
                                        getView().showProjectList(bean);
                                        getView().notifyAdapter();
                                    }else{
                                        getView().showProjectList(bean);
                                    }
                                    // Resets paging so the next getProjectMore asks for page 2,
                                    // whatever page this call fetched.
                                    num=2;
                                }else{
                                    ToastUtils.show(jsonObject.getString("errdes"));
                                }
                            } catch (JSONException e) {
                                // A malformed body is only printed, so this callback shows the
                                // view neither a list nor an error.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String errMsg) {
                            // On request failure the view gets an error state and a null list,
                            // which showProjectList has to accept.
                            getView().showErr();
                            getView().showProjectList(null);
                        }

                        @Override
                        public void onComplete() {
                            getView().hideLoading();
                            getView().stopRefresh();
                        }
                    });
        }
    }


    /**
     * Sends the same request as requestProjectList but with page num and a fixed size of 10. It
     * needs bean to have been set by a successful first load.
     */
    public void getProjectMore(){
        if(isViewAttached()){
            int pid= HpmeRequestField.getProvinceid(getView().getContext());
            int cid=HpmeRequestField.getCityid(getView().getContext());
            int did=HpmeRequestField.getAreaid(getView().getContext());
            int user_id = HpmeRequestField.getUserId(getView().getContext());
            String url = HomeUrlConfig.selectprojectpage;
            DataModel.request("com.prisanor.FeiNuoOwner.model.ProjectDataModel")
                    .url(url)
                    .params(pid+"",cid+"",did+"",user_id+"",num+"","10")
                    .execute(new BaseCallback<String>() {
                        @Override
                        public void onBefore() {
                            getView().showLoading();
                        }

                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if("200".equals(jsonObject.getString("code"))){
                                    List<ColonelProjectbean.RetvalueBean.ListBean> projectList = new ArrayList<>();
                                    JSONObject retvalueObject = new JSONObject(jsonObject.getString("retvalue"));
                                    JSONArray jsonArray = new JSONArray(retvalueObject.getString("list"));
                                    for(int i=0;i<jsonArray.length();i++) {
                                        JSONObject obj = new JSONObject(jsonArray.get(i).toString());
                                        ColonelProjectbean.RetvalueBean.ListBean bean = new ColonelProjectbean.RetvalueBean.ListBean(JsonParseUtil.getInt(obj, "id"), JsonParseUtil.getStr(obj, "name"));
                                        projectList.add(bean);
                                    }

                                    // This local bean shadows the field, so the next line reaches
                                    // the field through ProjectAllListPresenter.this.
                                    ColonelProjectbean.RetvalueBean bean = new ColonelProjectbean.RetvalueBean(projectList);
                                    // Appends the new page to the stored list. An empty page adds
                                    // nothing, but num still advances.
                                    ProjectAllListPresenter.this.bean.getList().addAll(bean.getList());
                                    getView().notifyAdapter();
                                    // Advances only after a page with code 200, so a failed or
                                    // rejected page is requested again on the next call.
                                    num++;
                                }else{
                                    ToastUtils.show(jsonObject.getString("errdes"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String errMsg) {
                            getView().showErr();
                            // A failed extra page also sends a null list to the view, the same as
                            // a failed first load.
                            getView().showProjectList(null);
                        }

                        @Override
                        public void onComplete() {
                            // notifyAdapter runs here as well as after a successful append, so the
                            // view redraws even when the page failed.
                            getView().notifyAdapter();
                            getView().hideLoading();
                            getView().stopRefresh();
                        }
                    });
        }
    }
}
