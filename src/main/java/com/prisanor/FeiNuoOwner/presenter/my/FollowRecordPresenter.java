/*
 * Submits a follow-up record for a customer on a project and tells the view when the server
 * accepts it. followRecord reads userId from SpUtil and passes six positional values through
 * DataModel's params instead of a query string. Loading is shown before the request and hidden on
 * completion. Code "200" calls shwoResult, any other code toasts the retvalue field, and a
 * transport failure calls showErr.
 */
package com.prisanor.FeiNuoOwner.presenter.my;

import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.my.ShowResultIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;

import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.SpUtil;
import uni3203b04.dcloud.io.basis.utils.ToastUtils;

/**
 * TODO:跟进记录
 */
public class FollowRecordPresenter extends BasePresenter<ShowResultIView> {

    public void followRecord(int cId, int pId, String date, String note){
        if (isViewAttached()){

            // -1 is used when no user is stored.
            final int  userId = SpUtil.getInstance(getView().getContext()).getInt("userId",-1);

            // The URL carries no query here, because every value travels through params.
            String followRecordUrl = UrlConfig.followRecord;

            DataModel.request("com.prisanor.FeiNuoOwner.model.my.FollowRecordModel")
                    .url(followRecordUrl)
                    .params(cId + "", pId + "", userId + "", date, note,"2")
                    .execute(new BaseCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.getString("code").equals("200")){
                                    getView().shwoResult();
                                }else {
                                    // The toast text is read from retvalue rather than errdes. If
                                    // retvalue is absent, getString throws and the catch only
                                    // logs.
                                    ToastUtils.show(getView().getContext(),jsonObject.getString("retvalue"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String result) {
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
    }
}
