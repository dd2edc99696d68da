/*
 * Loads a single order by id and passes the parsed fields to the view as one RetvalueBean,
 * including times, combo name and price, count, status, a diff value and the order code. It first
 * checks network availability through Mutils, and when offline it shows a toast instead of sending
 * anything. The callback shows loading in onBefore and hides it in onComplete. On failure it calls
 * showErr without passing a null result.
 */
package com.prisanor.FeiNuoOwner.presenter.my;

import com.prisanor.FeiNuoOwner.bean.my.OrderDetailBean;
import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.my.OrderDetailIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;
import com.prisanor.FeiNuoOwner.utils.Mutils;

import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.ToastUtils;
import uni3203b04.dcloud.io.basis.utils.http.JsonParseUtil;

public class OrderDetailPresenter extends BasePresenter<OrderDetailIView> {

    public OrderDetailPresenter() {
    }

    public void getOrderDetail(int id) {
        // This check comes before the view-attachment test, so the offline toast appears even when
        // no view is attached. The toast uses the ToastUtils variant that takes no context.
        if (Mutils.isNetworkAvailable()){
            if (isViewAttached()){
                // The id is appended straight onto the base, so id 42 gives the base followed by
                // "42".
                String url = UrlConfig.orderDetail+id;
                DataModel.request("com.prisanor.FeiNuoOwner.model.my.OrderDetailModel")
                        .url(url)
                        .execute(new BaseCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                try {
                                    JSONObject object= new JSONObject(data);
                                    String code = object.getString("code");
                                    if (code.equals("200")){
                                        // retvalue here is a single object, not an array.
                                        JSONObject retvalueObject = new JSONObject(object.getString("retvalue"));
                                        String endtime = JsonParseUtil.getStr(retvalueObject,"endtime");
                                        String taseingname = JsonParseUtil.getStr(retvalueObject,"taseingname");
                                        String comboname = JsonParseUtil.getStr(retvalueObject,"comboname");
                                        int count = JsonParseUtil.getInt(retvalueObject,"count");
                                        String pay_failed_time = JsonParseUtil.getStr(retvalueObject,"pay_failed_time");
                                        int status = JsonParseUtil.getInt(retvalueObject,"status");
                                        // diff is read as a long, so values beyond int range are
                                        // kept.
                                        long diff = JsonParseUtil.getLong(retvalueObject,"diff");
                                        String begintime = JsonParseUtil.getStr(retvalueObject,"begintime");
                                        String tel = JsonParseUtil.getStr(retvalueObject,"tel");
                                        // This id comes from the reply and shadows the method
                                        // argument inside the callback.
                                        int id = JsonParseUtil.getInt(retvalueObject,"id");
                                        double comboprice = JsonParseUtil.getDouble(retvalueObject,"comboprice");
                                        double price = JsonParseUtil.getDouble(retvalueObject,"price");
                                        String name = JsonParseUtil.getStr(retvalueObject,"name");
                                        String ordercode = JsonParseUtil.getStr(retvalueObject,"ordercode");
                                        // The constructor's argument order must match the bean
                                        // exactly. Several String arguments sit next to each
                                        // other, so a swap would still compile.
                                        OrderDetailBean.RetvalueBean retvalueBean = new OrderDetailBean.RetvalueBean(endtime,taseingname,comboname,count,pay_failed_time,status,diff,begintime,tel,id,comboprice,price,name,ordercode);
                                        getView().showOrderDetail(retvalueBean);
                                    }else {
                                        // The server's errdes is shown, and the view gets no
                                        // detail call for this order.
                                        ToastUtils.show(object.getString("errdes"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                                // On failure only showErr is called; showOrderDetail never
                                // receives null.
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
            // The message asks the user to check their network settings.
            ToastUtils.show("请检查您的网络设置");
        }
    }
}
