/*
 * Sends the given gtid to the server together with the signed-in user's id. bindingGT reads the
 * user id from SpUtil, appends uid, gtid and a fixed type to UrlConfig.bindingGT, logs the full
 * URL and runs it through BindingGTModel. A code of 200 hands gtid back to the view's showResult,
 * and any other code shows a fixed failure toast.
 */
package com.prisanor.FeiNuoOwner.presenter.message;

import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.message.BindingGTIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;
import com.prisanor.FeiNuoOwner.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.LoggerUtil;
import uni3203b04.dcloud.io.basis.utils.SpUtil;

public class BindingGTPresenter extends BasePresenter<BindingGTIView> {
    public void bindingGT(String gtid){
        // No network check is made here, unlike the trip presenters; a detached view makes the
        // call do nothing.
        if (isViewAttached()){
            int uid= SpUtil.getInstance(getView().getContext()).getInt("userId",-1);
            // type is always 3 here. With uid 7 and gtid "abc", the params are
            // "uid=7&gtid=abc&type=3".
            String params="uid="+uid+"&gtid="+gtid+"&type="+3;
            String url= UrlConfig.bindingGT+params;
            // The logged URL contains both uid and gtid.
            LoggerUtil.i("绑定个推："+url);
            DataModel.request("com.prisanor.FeiNuoOwner.model.message.BindingGTModel").url(url).
                    execute(new BaseCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject obj=new JSONObject(result);
                                if (obj.getInt("code")==200){
                                    // showResult receives the gtid that was sent, not anything
                                    // read from the response body.
                                    getView().showResult(gtid);
                                }else {
                                    // The server's msg is not shown; the toast text is fixed and
                                    // goes through the app's own ToastUtils with the view's
                                    // context.
                                    ToastUtils.show(getView().getContext(),"绑定个推id失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(String e) {
                            // Failure only calls showErr, since no loading state was started.
                            getView().showErr();
                        }

                        // onBefore and onComplete are empty, so this request shows no loading
                        // state.
                        @Override
                        public void onBefore() {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
