/*
 * Sends edits of one trip record to the server through UrlConfig.updateTripInfo and reports the
 * outcome to an UpdateTripInfoIView. Each public method checks the network first, showing a toast
 * and stopping if there is none. It then checks that the view is attached and does nothing if it
 * is not. updateVisitingSituation sends a whole SubmitBean as positional params, while the other
 * four append one changed field plus bm_id, operator and userid to the URL. Every request shows
 * loading in onBefore and hides it in onComplete; a body with code 200 calls showTripInfoResult
 * with the caller's index, and any other code toasts the server's msg.
 */
package com.prisanor.FeiNuoOwner.presenter;

import android.net.Uri;

import com.prisanor.FeiNuoOwner.bean.SubmitBean;
import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.UpdateTripInfoIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;
import com.prisanor.FeiNuoOwner.utils.JsonUtil;
import com.prisanor.FeiNuoOwner.utils.Mutils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.SpUtil;
import uni3203b04.dcloud.io.basis.utils.ToastUtils;

public class UpdateTripInfoPresenter extends BasePresenter<UpdateTripInfoIView> {
    /**
     * 更新出行情况
     * @param bean
     * @param index
     */
    public void updateVisitingSituation(SubmitBean bean,int index){
        if (Mutils.isNetworkAvailable()){
            if (isViewAttached()){
                // The bean is turned into JSON only to read its ry_json field back out. That field
                // must hold a JSON array as text; otherwise getString or the JSONArray constructor
                // throws, the outer catch prints the trace, and no request is sent and no loading
                // is shown.
                String beanString = JsonUtil.toJsonString(bean);
                try {
                    JSONObject obj=new JSONObject(beanString);
                    String ry_gonghao = obj.getString("ry_json");
                    JSONArray jsonArray = new JSONArray(ry_gonghao);
                    // Parsing the array and writing it back with toString normalizes the text
                    // before it is sent as the first param.
                    String ry_json=jsonArray.toString();
                    String jz_time=bean.getJz_time();
                    String jz_addrss=bean.getJz_addrss();
                    // Numeric getters become strings by concatenation with "", so a count of 3 is
                    // sent as "3".
                    String xh_num=bean.getXh_num()+"";
                    String lr_num=bean.getLr_num()+"";
                    String home_num=bean.getHome_num()+"";
                    String df_num=bean.getDf_num()+"";
                    String dd_mode=bean.getDd_mode();
                    String beizhu=bean.getBeizhu();
                    // Here operator comes from the bean, unlike the single-field methods below,
                    // which read it from SpUtil.
                    String operator=bean.getOperator()+"";
                    String userid=bean.getUserid()+"";
                    String bm_id=bean.getBm_id()+"";
                    String url= UrlConfig.updateTripInfo;
                    // params takes the twelve values by position, so their order here has to stay
                    // in step with what UpdateColleagueModel reads; this request goes through that
                    // model rather than UpdateTripInfoModel.
                    DataModel.request("com.prisanor.FeiNuoOwner.model.my.UpdateColleagueModel").url(url).
                            params(ry_json,jz_time,jz_addrss,xh_num,lr_num,home_num,
                                    df_num,dd_mode,beizhu,operator,userid,bm_id).execute(new BaseCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject obj=new JSONObject(result);
                                if (obj.getInt("code")==200){
                                    // index is passed through unchanged from the caller to
                                    // showTripInfoResult.
                                    getView().showTripInfoResult(index);
                                }else {
                                    // For any code other than 200, the server's msg is toasted and
                                    // the view gets no result call.
                                    ToastUtils.showToast(obj.getString("msg"));
                                }
                            } catch (JSONException e) {
                                // A body that is not JSON, or that lacks code or msg, ends here
                                // with only a stack trace.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String e) {
                            // This failure path only shows the error; hiding loading is left to
                            // onComplete, unlike the single-field methods below.
                            getView().showErr();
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
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else {
            // Without a network no request is attempted; the toast asks the user to check network
            // settings.
            ToastUtils.showToast("请检查您的网络设置");
        }
    }

    /**
     * 更改时间
     * @param bm_id
     * @param jz_time
     * @param index
     * @param userid
     */
    public void updateTime(int bm_id,String jz_time,int index,int userid){
        if (Mutils.isNetworkAvailable()){
            if (isViewAttached()){
                // The acting user's id is read from SpUtil under "userId"; if nothing is stored it
                // is -1, and -1 is sent as operator.
                int operator= SpUtil.getInstance(getView().getContext()).getInt("userId",-1);
                // Example: bm_id 5, jz_time "08:00", operator 7 and userid 9 give updateTripInfo +
                // "bm_id=5&jz_time=08:00&operator=7&userid=9". jz_time is appended as given,
                // without Uri.encode.
                String url= UrlConfig.updateTripInfo+"bm_id="+bm_id+"&jz_time="+jz_time+"&operator="+operator+"&userid="+userid;
                DataModel.request("com.prisanor.FeiNuoOwner.model.my.UpdateTripInfoModel").url(url).execute(new BaseCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject obj=new JSONObject(result);
                            if (obj.getInt("code")==200){
                                // Success reports the caller's index so the view can update that
                                // entry.
                                getView().showTripInfoResult(index);
                            }else {
                                ToastUtils.showToast(obj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String e) {
                        // On failure loading is hidden here before showErr, and onComplete also
                        // calls hideLoading.
                        getView().hideLoading();
                        getView().showErr();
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
        }else {
            ToastUtils.showToast("请检查您的网络设置");
        }
    }

    /**
     * 修改接车地址
     * @param bm_id
     * @param jz_addrss
     * @param index
     * @param userid
     */
    public void updateAddress(int bm_id,String jz_addrss,int index,int userid){
        if (Mutils.isNetworkAvailable()){
            if (isViewAttached()){
                int operator= SpUtil.getInstance(getView().getContext()).getInt("userId",-1);
                // jz_addrss goes through Uri.encode, so spaces, & or Chinese text arrive as
                // percent escapes; for example "A&B" becomes "A%26B" and cannot split the query.
                String url= UrlConfig.updateTripInfo+"bm_id="+bm_id+"&jz_addrss="+Uri.encode(jz_addrss)+"&operator="+operator+"&userid="+userid;
                DataModel.request("com.prisanor.FeiNuoOwner.model.my.UpdateTripInfoModel").url(url).execute(new BaseCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject obj=new JSONObject(result);
                            if (obj.getInt("code")==200){
                                getView().showTripInfoResult(index);
                            }else {
                                ToastUtils.showToast(obj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String e) {
                        getView().hideLoading();
                        getView().showErr();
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
        }else {
            ToastUtils.showToast("请检查您的网络设置");
        }
    }

    /**
     * 修改调度模式
     * @param bm_id
     * @param dd_mode
     * @param index
     * @param userid
     */
    public void updateMode(int bm_id,String dd_mode,int index,int userid){
        if (Mutils.isNetworkAvailable()){
            if (isViewAttached()){
                int operator= SpUtil.getInstance(getView().getContext()).getInt("userId",-1);
                // dd_mode is appended without encoding, as jz_time is in updateTime.
                String url= UrlConfig.updateTripInfo+"bm_id="+bm_id+"&dd_mode="+dd_mode+"&operator="+operator+"&userid="+userid;
                DataModel.request("com.prisanor.FeiNuoOwner.model.my.UpdateTripInfoModel").url(url).execute(new BaseCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject obj=new JSONObject(result);
                            if (obj.getInt("code")==200){
                                getView().showTripInfoResult(index);
                            }else {
                                ToastUtils.showToast(obj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String e) {
                        getView().hideLoading();
                        getView().showErr();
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
        }else {
            ToastUtils.showToast("请检查您的网络设置");
        }
    }

    /**
     * 修改备注
     * @param bm_id
     * @param beizhu
     * @param index
     * @param userid
     */
    public void updateRemarks(int bm_id,String beizhu,int index,int userid){
        if (Mutils.isNetworkAvailable()){
            if (isViewAttached()){
                int operator= SpUtil.getInstance(getView().getContext()).getInt("userId",-1);
                // beizhu is free text and is encoded like the address, so an & or = inside it
                // stays part of the value.
                String url= UrlConfig.updateTripInfo+"bm_id="+bm_id+"&beizhu="+Uri.encode(beizhu)+"&operator="+operator+"&userid="+userid;
                DataModel.request("com.prisanor.FeiNuoOwner.model.my.UpdateTripInfoModel").url(url).execute(new BaseCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject obj=new JSONObject(result);
                            if (obj.getInt("code")==200){
                                getView().showTripInfoResult(index);
                            }else {
                                ToastUtils.showToast(obj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String e) {
                        getView().hideLoading();
                        getView().showErr();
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
        }else {
            // Same no-network toast as the other methods; nothing is sent.
            ToastUtils.showToast("请检查您的网络设置");
        }
    }

}
