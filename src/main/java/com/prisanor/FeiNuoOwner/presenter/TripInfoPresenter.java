/*
 * Loads the trip details for one bm_id and passes them to the view as a DataBean that holds scalar
 * fields plus a list of people. An id of -1 skips the network and asks the view for its default
 * visit-situation page. Otherwise it parses the response data object and turns its ry_json array
 * into RyJsonBean items made of id, name, tel and type strings. The whole bean then goes to
 * showTripInfo, and a failed request passes null to it instead.
 */
package com.prisanor.FeiNuoOwner.presenter;

import com.prisanor.FeiNuoOwner.bean.TripInfoBean;
import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.TripInfoIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.ToastUtils;
import uni3203b04.dcloud.io.basis.utils.http.JsonParseUtil;

/**
 * 行程信息
 */

public class TripInfoPresenter extends BasePresenter<TripInfoIView> {

    /**
     * 行程信息
     * @param taskId
     */
    public void getTripInfo(int taskId){
        // Nothing happens without an attached view, including in the -1 case.
        if(isViewAttached()){
            // 当没有时候默认页面
            if(taskId==-1){
                getView().addVisitSituation();
            }else{
                // For example, taskId 34 gives UrlConfig.getTripInfo followed by "bm_id=34".
                String url = UrlConfig.getTripInfo + "bm_id=" + taskId;
                DataModel.request("com.prisanor.FeiNuoOwner.model.my.TripInfoModel")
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
                                    // code is read as an int and compared with 200. Any other code
                                    // shows the server's msg as a toast.
                                    if(jsonObject.getInt("code")==200){
                                        JSONObject object=new JSONObject(jsonObject.getString("data"));
                                        List<TripInfoBean.DataBean.RyJsonBean> ry_json_List=new ArrayList<>();
                                        // A missing ry_json key throws JSONException, so the whole
                                        // trip is dropped, not just the list of people.
                                        JSONArray ryJsonArray = new JSONArray(object.getString("ry_json"));
                                        for(int i=0;i<ryJsonArray.length();i++){
                                            JSONObject obj = new JSONObject(ryJsonArray.get(i).toString());
                                            // All four person fields are kept as strings,
                                            // including id and type.
                                            TripInfoBean.DataBean.RyJsonBean ryJsonBean= new TripInfoBean.DataBean.RyJsonBean(
                                                    JsonParseUtil.getStr(obj,"id"),
                                                    JsonParseUtil.getStr(obj,"name"),
                                                    JsonParseUtil.getStr(obj,"tel"),
                                                    JsonParseUtil.getStr(obj,"type")
                                                    );
                                            ry_json_List.add(ryJsonBean);
                                        }

                                        // Arguments follow the DataBean constructor order, so any
                                        // change to that constructor must be matched here. dd_mode
                                        // is read as a string here, while
                                        // ProjectFrontInfoPresenter reads it as an int.
                                        TripInfoBean.DataBean bean=new TripInfoBean.DataBean(
                                                JsonParseUtil.getInt(object,"status"),
                                                JsonParseUtil.getInt(object,"id"),
                                                JsonParseUtil.getInt(object,"lr_num"),
                                                JsonParseUtil.getInt(object,"home_num"),
                                                JsonParseUtil.getStr(object,"dd_mode"),
                                                JsonParseUtil.getStr(object,"beizhu"),
                                                JsonParseUtil.getStr(object,"jz_time"),
                                                JsonParseUtil.getInt(object,"bm_id"),
                                                JsonParseUtil.getInt(object,"xh_num"),
                                                JsonParseUtil.getStr(object,"jz_addrss"),
                                                JsonParseUtil.getInt(object,"df_num"),
                                                JsonParseUtil.getStr(object,"lead_personnel"),
                                                ry_json_List
                                        );
                                        getView().showTripInfo(bean);
                                    }else{
                                        ToastUtils.showToast(jsonObject.getString("msg"));
                                    }
                                } catch (JSONException e) {
                                    // Parse errors are only printed, so this path gives the view
                                    // neither data nor null.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(String errMsg) {
                                getView().showErr();
                                // Passing null lets the view reset its display, so showTripInfo
                                // has to accept a null bean.
                                getView().showTripInfo(null);
                            }

                            @Override
                            public void onComplete() {
                                getView().hideLoading();
                            }
                        });
            }
        }
    }
}
