/*
 * Fetches the pre-project trip details for one bm_id and passes them to the view as a single bean.
 * The network check runs first and shows a toast when no network is available. Otherwise, with a
 * view attached, it builds a query URL from the stored user id and the given id. It parses the
 * data object when the code is 200 and shows the server's msg for any other code.
 */
package com.prisanor.FeiNuoOwner.presenter;

import com.prisanor.FeiNuoOwner.bean.ProjectFrontInfoBean;
import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.ProjectFrontInfoIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;
import com.prisanor.FeiNuoOwner.utils.Mutils;

import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.SpUtil;
import uni3203b04.dcloud.io.basis.utils.ToastUtils;
import uni3203b04.dcloud.io.basis.utils.http.JsonParseUtil;

public class ProjectFrontInfoPresenter extends BasePresenter<ProjectFrontInfoIView>{


    /**
     * 工程前行程信息
     * @param bmId
     */
    public void projectFrontInfo(int bmId){
        // The network check comes before the view check, so the offline toast appears even when no
        // view is attached.
        if(Mutils.isNetworkAvailable()){
            if(isViewAttached()){
                // A missing stored user id falls back to -1, and that value is still sent to the
                // server.
                int userId = SpUtil.getInstance(getView().getContext()).getInt("userId", -1);
                // The base is joined directly with the user id, so it must already end with the
                // parameter name and equals sign. For example, user 7 and bmId 12 give the base
                // followed by "7&bm_id=12".
                String url = UrlConfig.projectFrontInfo + userId + "&bm_id=" + bmId;
                DataModel.request("com.prisanor.FeiNuoOwner.model.my.ProjectFrontInfoModel")
                        .url(url)
                        .execute(new BaseCallback<String>() {
                            @Override
                            public void onBefore() {
                                getView().showLoading();
                            }

                            @Override
                            public void onSuccess(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // code is compared as the text "200", and error text comes
                                    // from the msg field rather than errdes.
                                    if(jsonObject.getString("code").equals("200")){
                                        JSONObject object=new JSONObject(jsonObject.getString("data"));
                                        // Arguments follow the DataBean constructor order: beizhu,
                                        // jz_address, jz_time, bm_id, dd_mode, visit_time. bm_id
                                        // and dd_mode are read as ints.
                                        ProjectFrontInfoBean.DataBean bean=new ProjectFrontInfoBean.DataBean(
                                                JsonParseUtil.getStr(object,"beizhu"),
                                                JsonParseUtil.getStr(object,"jz_address"),
                                                JsonParseUtil.getStr(object,"jz_time"),
                                                JsonParseUtil.getInt(object,"bm_id"),
                                                JsonParseUtil.getInt(object,"dd_mode"),
                                                JsonParseUtil.getStr(object,"visit_time")
                                        );
                                        getView().showProjectFrontInfo(bean);
                                    }else{
                                        ToastUtils.showToast(jsonObject.getString("msg"));
                                    }
                                } catch (JSONException e) {
                                    // Parse errors are only printed, so the view receives neither
                                    // data nor an error from this path.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(String errMsg) {
                                // Failure shows the error state but passes no null bean, unlike
                                // TripInfoPresenter.
                                getView().showErr();
                            }

                            @Override
                            public void onComplete() {
                                getView().hideLoading();
                            }
                        });
            }
        }else{
            ToastUtils.showToast("请检查您的网络设置");
        }

    }
}
