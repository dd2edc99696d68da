/*
 * Fetches one user's info by id: get_user_info shows the view's loading state, issues a GET whose
 * URL is the base constant with the id appended, and hands the view either the model's parse of
 * the reply or, after toasting the error, null.
 */
package com.prisanor.FeiNuoOwner.request.presenter;

import android.app.Activity;

import com.prisanor.FeiNuoOwner.request.HomeUrlConfig;
import com.prisanor.FeiNuoOwner.request.contract.MyContract;
import com.prisanor.FeiNuoOwner.request.model.MyModel;

import uni3203b04.dcloud.io.basis.utils.http.OkHttp_FTHUtil;
import uni3203b04.dcloud.io.basis.utils.http.ThreadUtils;

public class MyPresenter implements MyContract.Presenter {

    private Activity aty;
    private MyContract.View view;
    private MyModel model;

    public MyPresenter(Activity aty, MyContract.View view) {
        this.aty = aty;
        this.view = view;
        this.model = new MyModel(this.view);
    }


    @Override
    public void get_user_info(int id) {
        view.showLoading();
        // The id is appended with no separator, so id 7 yields the constant followed by "7"; any
        // slash must already end the constant.
        String get_user_info = HomeUrlConfig.get_user_info + id;
        OkHttp_FTHUtil.Get(aty, get_user_info, new OkHttp_FTHUtil.OkHttpsRequest() {
            @Override
            public void onFailure(final String e, int key) {
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        // hideLoading comes first on both paths, so the loading state closes
                        // before the view sees a result or null.
                        view.hideLoading();
                        ThreadUtils.setToast(aty, e);
                        view.get_user_info(null);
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
                        view.get_user_info(model.get_user_info(json));
                    }
                });
            }
        });
    }
}
