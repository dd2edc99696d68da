/*
 * Drives two payment calls with one shared flow: show the view's loading state, send the request
 * through OkHttp_FTHUtil, then route the view work through ThreadUtils.setMethod, hide loading and
 * report. apporderpayment POSTs the order id as a form field and passes the model's parse of the
 * reply, or null on failure. pay0_call_back GETs a URL ending in the id and reports only a boolean
 * to the view.
 */
package com.prisanor.FeiNuoOwner.request.presenter;

import android.app.Activity;

import com.prisanor.FeiNuoOwner.request.HomeUrlConfig;
import com.prisanor.FeiNuoOwner.request.contract.PayContract;
import com.prisanor.FeiNuoOwner.request.model.PayModel;

import java.util.HashMap;

import uni3203b04.dcloud.io.basis.utils.http.OkHttp_FTHUtil;
import uni3203b04.dcloud.io.basis.utils.http.ThreadUtils;

public class PayPresenter implements PayContract.Presenter {

    private Activity aty;
    private PayContract.View view;
    private PayModel model;

    public PayPresenter(Activity aty, PayContract.View view) {
        this.aty = aty;
        this.view = view;
        this.model = new PayModel(this.view);
    }

    @Override
    public void apporderpayment(int id) {
        view.showLoading();
        String apporderpayment = HomeUrlConfig.apporderpayment;
        HashMap<String, String> params = new HashMap<>();
        // The id travels as a form field named "id", so id 15 is sent as "15".
        params.put("id", id + "");
        OkHttp_FTHUtil.Post(aty, apporderpayment, params, new OkHttp_FTHUtil.OkHttpsRequest() {
            @Override
            public void onFailure(final String e, int code) {
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        view.hideLoading();
                        ThreadUtils.setToast(aty, e);
                        // Null tells the view the payment request failed; the error text has
                        // already been toasted.
                        view.apporderpayment(null);
                    }
                });
            }

            @Override
            public void onResponse(String s, final String json) {
                System.out.println(json);
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        view.hideLoading();
                        view.apporderpayment(model.apporderpayment(json));
                    }
                });
            }
        });
    }

    @Override
    public void pay0_call_back(int id) {
        view.showLoading();
        // The id is appended to the constant with no separator, so id 15 gives the constant
        // followed by "15"; apporderpayment sends it as a form field instead.
        String pay0_call_back = HomeUrlConfig.pay0_call_back + id;
        OkHttp_FTHUtil.Get(aty, pay0_call_back, new OkHttp_FTHUtil.OkHttpsRequest() {
            // The int code is not read; only the message text reaches the user.
            @Override
            public void onFailure(final String e, int code) {
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        view.hideLoading();
                        ThreadUtils.setToast(aty, e);
                        // false covers any failure reported by OkHttp_FTHUtil, after the error is
                        // toasted.
                        view.pay0_call_back(false);
                    }
                });
            }

            @Override
            public void onResponse(String s, final String json) {
                System.out.println(json);
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        view.hideLoading();
                        // true means a response arrived; the body is only printed, not parsed, so
                        // the view learns that the call completed but not what the server
                        // returned.
                        view.pay0_call_back(true);
                    }
                });
            }
        });
    }
}
