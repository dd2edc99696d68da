/*
 * Fetches the property records for one id and hands them to a HouseInfoIView as a list of
 * HouseInfoBean.RetvalueBean. getDetail acts only while a view is attached. It builds the request
 * URL and passes an anonymous BaseCallback to DataModel. That callback drives the view's loading
 * indicator and turns a response with code "200" into beans; any other code shows the server's
 * errdes text as a toast. It also stops the pull-to-refresh in both onFailure and onComplete.
 */
package com.prisanor.FeiNuoOwner.presenter;

import com.prisanor.FeiNuoOwner.bean.HouseInfoBean;
import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.HouseInfoIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;
import com.prisanor.FeiNuoOwner.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.http.JsonParseUtil;

public class HouseInfoPresenter extends BasePresenter<HouseInfoIView> {

    public HouseInfoPresenter() {
    }

    /**
     * 房产信息
     *
     * @param id
     */
    public void getDetail(int id) {
        if (isViewAttached()) {
            // The id is appended directly with no key name, so UrlConfig.getObjectDetail has to
            // end where the id belongs; an id of 12 yields getObjectDetail followed by "12".
            String url = UrlConfig.getObjectDetail + id;
            String interName = "com.prisanor.FeiNuoOwner.model.my.HouseInfoModel";
            DataModel.request(interName).url(url).execute(new BaseCallback<String>() {
                @Override
                public void onBefore() {
                    getView().showLoading();
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.getString("code").equals("200")) {
                            // Reading retvalue with getString and reparsing it accepts either an
                            // embedded JSON array or an array serialised inside a string. An empty
                            // array still reaches the view as an empty list.
                            JSONArray retvalue = new JSONArray(object.getString("retvalue"));
                            List<HouseInfoBean.RetvalueBean> retvalueBeans = new ArrayList<>();
                            for (int i = 0; i < retvalue.length(); i++) {
                                JSONObject obj = new JSONObject(retvalue.get(i).toString());
                                // Each element becomes one bean, with its values passed in
                                // constructor order. The key "stauts" is read exactly as spelled,
                                // so it has to match the field name in the response.
                                retvalueBeans.add(new HouseInfoBean.RetvalueBean(
                                        JsonParseUtil.getStr(obj, "room_number"),
                                        JsonParseUtil.getInt(obj, "id"),
                                        JsonParseUtil.getDouble(obj, "price"),
                                        JsonParseUtil.getStr(obj, "percent"),
                                        JsonParseUtil.getDouble(obj, "purchase_m"),
                                        JsonParseUtil.getStr(obj, "subscribetime"),
                                        JsonParseUtil.getInt(obj, "projectid"),
                                        JsonParseUtil.getStr(obj, "projectname"),
                                        JsonParseUtil.getInt(obj, "stauts")
                                ));
                            }
                            getView().showHouseInfo(retvalueBeans);
                        } else {
                            // This branch uses the app's own ToastUtils, which needs the view's
                            // context.
                            ToastUtils.show(getView().getContext(), object.getString("errdes"));
                        }
                    } catch (JSONException e) {
                        // A malformed body only prints the stack trace, so the view gets neither a
                        // list nor a toast for it.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String err) {
                    // Failure sends null rather than an empty list, so a failed load and an empty
                    // result reach the view as different values.
                    getView().showHouseInfo(null);
                    getView().stopRefresh();
                }

                @Override
                public void onComplete() {
                    // Hides the indicator shown in onBefore and ends the refresh animation.
                    getView().hideLoading();
                    getView().stopRefresh();
                }
            });
        }
    }

}
