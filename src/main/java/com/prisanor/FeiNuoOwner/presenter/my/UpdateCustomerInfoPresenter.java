/*
 * Sends customer edits to the server and reports each result to its own method on the view.
 * Remark, ID number and label all post to UrlConfig.updateCustomerInfo. They use separate model
 * classes but the same three positional params: customer id, the fixed string "7", then the new
 * value. The address goes as query parameters on its own URL. In each call, code 200 triggers the
 * view method, any other code shows "errdes" as a toast, and the network check comes first.
 */
package com.prisanor.FeiNuoOwner.presenter.my;

import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.my.UpdateCustomerInfoIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;
import com.prisanor.FeiNuoOwner.utils.Mutils;
import com.prisanor.FeiNuoOwner.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.SpUtil;

public class UpdateCustomerInfoPresenter extends BasePresenter<UpdateCustomerInfoIView> {
    /**
     * cid is turned into a string with ""+cid, because params takes strings.
     */
    public void updateRemark(int cid,String remark){
        if (Mutils.isNetworkAvailable()) {
            if (isViewAttached()) {
                int userId = SpUtil.getInstance(getView().getContext()).getInt("userId", -1);
                String url = UrlConfig.updateCustomerInfo;
                // Sent through UpdateCustomerRemarkModel, and remark goes in the third position.
                DataModel.request("com.prisanor.FeiNuoOwner.model.my.UpdateCustomerRemarkModel").url(url)
                        .params(""+cid,"7",remark)
                        .execute(new BaseCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonReturnObject = new JSONObject(response);

                            if (jsonReturnObject.getString("code").equals("200")) {
                                // showNote receives no arguments, so the view has to keep the
                                // remark it sent.
                                getView().showNote();
                            } else {
                                ToastUtils.show(getView().getContext(), jsonReturnObject.getString("errdes"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String error_msg) {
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
        } else {
            ToastUtils.show(getView().getContext(), "请检查您的网络设置");
        }
    }

    /**
     * Only the three codes go to the server. The province, city and area names are only handed
     * back to the view on success.
     */
    public void updateCustomerAddress(int cid, String provinceCode, String cityCode, String areaCode, String province, String city, String area){
        if (Mutils.isNetworkAvailable()) {
            if (isViewAttached()) {
                // Example: cid 12 with codes 110000, 110100 and 110101 gives the base followed by
                // "12?shen=110000&shi=110100&qu=110101". The codes are appended as they are.
                String url = UrlConfig.updateCustomerAddress + cid + "?shen="+provinceCode+"&shi="+cityCode + "&qu=" + areaCode;
                DataModel.request("com.prisanor.FeiNuoOwner.model.my.UpdateCustomerAddressModel").url(url)
                        .execute(new BaseCallback<String>() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    JSONObject jsonReturnObject = new JSONObject(response);
                                    if (jsonReturnObject.getString("code").equals("200")) {
                                        // The names passed in by the caller are returned to the
                                        // view, not values read from the response.
                                        getView().showCustomerAddress(province,city,area);
                                    } else {
                                        ToastUtils.show(getView().getContext(), jsonReturnObject.getString("errdes"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(String error_msg) {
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
        } else {
            ToastUtils.show(getView().getContext(), "请检查您的网络设置");
        }
    }

    /**
     * Same URL and parameter layout as updateRemark, with IDNum in the third position, but sent
     * through UpdateCustomerIDModel.
     */
    public void updateCustomerID(int cid,String IDNum){
        if (Mutils.isNetworkAvailable()) {
            if (isViewAttached()) {
                int userId = SpUtil.getInstance(getView().getContext()).getInt("userId", -1);
                String url = UrlConfig.updateCustomerInfo;
                DataModel.request("com.prisanor.FeiNuoOwner.model.my.UpdateCustomerIDModel").url(url)
                        .params(""+cid,"7",IDNum)
                        .execute(new BaseCallback<String>() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    JSONObject jsonReturnObject = new JSONObject(response);

                                    if (jsonReturnObject.getString("code").equals("200")) {
                                        // showIDResult gets no data, so the view keeps the ID
                                        // number it sent.
                                        getView().showIDResult();
                                    } else {
                                        ToastUtils.show(getView().getContext(), jsonReturnObject.getString("errdes"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(String error_msg) {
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
        } else {
            ToastUtils.show(getView().getContext(), "请检查您的网络设置");
        }
    }

    /**
     * The customer id arrives as a string here and is passed on unchanged as the first param.
     */
    public void updateLable(String custemerId,String label){
        if (Mutils.isNetworkAvailable()) {
            if (isViewAttached()) {
                String url = UrlConfig.updateCustomerInfo;
                DataModel.request("com.prisanor.FeiNuoOwner.model.my.UpdateLabelModel").url(url)
                        .params(custemerId,"7",label)
                        .execute(new BaseCallback<String>() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    JSONObject jsonReturnObject = new JSONObject(response);

                                    if (jsonReturnObject.getString("code").equals("200")) {
                                        // showType gets no data from the response.
                                        getView().showType();
                                    } else {
                                        ToastUtils.show(getView().getContext(), jsonReturnObject.getString("errdes"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(String error_msg) {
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
        } else {
            // With no connection, only the fixed network-settings toast is shown.
            ToastUtils.show(getView().getContext(), "请检查您的网络设置");
        }
    }
}
