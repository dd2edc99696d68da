/*
 * Cancels an order by id and reports the outcome to a ShowResultIView. cancelOrder checks
 * connectivity first and only toasts a network message when offline. Otherwise it sends the order
 * id appended to UrlConfig.cancelOrder through DataModel. The callback shows loading in onBefore
 * and hides it in onComplete. It calls shwoResult when the code is "200" and toasts errdes for any
 * other code.
 */
package com.prisanor.FeiNuoOwner.presenter.my;

import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.my.ShowResultIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;
import com.prisanor.FeiNuoOwner.utils.Mutils;

import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.ToastUtils;

public class CancelOrderPresenter extends BasePresenter<ShowResultIView> {

    public void cancelOrder(int orderId){
        if (Mutils.isNetworkAvailable()){
            if (isViewAttached()){
                // orderId is appended with no separator, so UrlConfig.cancelOrder must already end
                // where the id belongs. For example, id 42 gives the constant followed by 42.
                String cancelOrderUrl = UrlConfig.cancelOrder +orderId;

                DataModel.request("com.prisanor.FeiNuoOwner.model.my.CancelOrderModel")
                        .url(cancelOrderUrl)
                        .execute(new BaseCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (jsonObject.getString("code").equals("200")){
                                        getView().shwoResult();
                                    }else{
                                        // This ToastUtils comes from the basis library and takes
                                        // no Context, so the message needs no view.
                                        ToastUtils.show(jsonObject.getString("errdes"));
                                    }
                                } catch (JSONException e) {
                                    // A body that is not JSON or lacks code is only logged, and
                                    // neither shwoResult nor a toast follows.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(String result) {
                                getView().showErr();
                            }

                            @Override
                            public void onBefore() {
                                getView().showLoading();
                            }

                            @Override
                            public void onComplete() {
                                getView().hideLoading();
                            }
                        });
            }
        }else {
            ToastUtils.show("请检查您的网络设置");
        }
    }
}
