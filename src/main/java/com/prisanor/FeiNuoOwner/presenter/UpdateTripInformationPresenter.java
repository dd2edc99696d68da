/*
 * Saves a trip's scheduling mode, time and address in one request and tells a SelectRecordIView
 * when the server accepts it. updateTripInfo checks the network (toasting if there is none) and
 * that the view is attached. It then reads the current user id from SpUtil, builds a query URL and
 * runs it through UpdateTripInformationModel. Loading is shown before the request and hidden on
 * completion; a code of 200 calls showSelectRecord, and any other code toasts msg.
 */
package com.prisanor.FeiNuoOwner.presenter;

import android.net.Uri;

import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.SelectRecordIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;
import com.prisanor.FeiNuoOwner.utils.Mutils;

import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.SpUtil;
import uni3203b04.dcloud.io.basis.utils.ToastUtils;

public class UpdateTripInformationPresenter extends BasePresenter<SelectRecordIView> {
    public void updateTripInfo(int id,int mode,String time,String address){
        if (Mutils.isNetworkAvailable()){
            if (isViewAttached()){
                // If no "userId" is stored, -1 is sent as the user id.
                int user_id= SpUtil.getInstance(getView().getContext()).getInt("userId",-1);
                // user_id follows the base URL directly with no key of its own. For example,
                // user_id 7, id 3 and mode 1 give updateTripInfomation +
                // "7&bm_id=3&dd_mode=1&jz_time=" and so on. Time and address are encoded.
                String url= UrlConfig.updateTripInfomation+user_id+"&bm_id="+id+"&dd_mode="+mode+"&jz_time="+Uri.encode(time)+"&jz_address="+Uri.encode(address);
                DataModel.request("com.prisanor.FeiNuoOwner.model.my.UpdateTripInformationModel").url(url).execute(new BaseCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject obj=new JSONObject(result);
                            // getString turns a numeric code into text, so this matches both 200
                            // and "200"; the presenters that use getInt need a number.
                            if (obj.getString("code").equals("200")){
                                getView().showSelectRecord();
                            }else {
                                // For any code other than 200, the server's msg is shown and
                                // showSelectRecord is not called.
                                ToastUtils.showToast(obj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON or has no code ends here with only a stack
                            // trace.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String e) {
                        // Failure only shows the error; hiding loading is left to onComplete.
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
}
