/*
 * Posts a user's message and tells a WriteMessageContract.View whether it was accepted. The single
 * request method shows the dialog, builds string form fields and posts them to
 * HomeUrlConfig.savemessage via OkHttp_FTHUtil.Post. Then, in a ThreadUtils.setMethod block, it
 * hides the dialog and reports a status code.
 */
package com.prisanor.FeiNuoOwner.request.presenter;

import android.app.Activity;

import com.prisanor.FeiNuoOwner.request.HomeUrlConfig;
import com.prisanor.FeiNuoOwner.request.HpmeRequestField;
import com.prisanor.FeiNuoOwner.request.contract.WriteMessageContract;
import com.prisanor.FeiNuoOwner.request.model.WriteMessageModel;

import java.util.HashMap;

import uni3203b04.dcloud.io.basis.utils.LoggerUtil;
import uni3203b04.dcloud.io.basis.utils.http.OkHttp_FTHUtil;
import uni3203b04.dcloud.io.basis.utils.http.ThreadUtils;

public class WriteMessagePresenter implements WriteMessageContract.Presenter {
    private WriteMessageContract.View view;
    private WriteMessageModel model;
    private Activity aty;

    public WriteMessagePresenter(Activity aty, WriteMessageContract.View view) {
        this.aty = aty;
        this.view = view;
        model = new WriteMessageModel(this.view);
    }

    @Override
    public void selecttrends(int user_id, int project_id, String content,int type) {
        view.showDialog();
        String loadUrl = HomeUrlConfig.savemessage;
        HashMap map = new HashMap();
        map.put("user_id", "" + user_id);
        map.put("project_id", "" + project_id);
        map.put("content", "" + content);
        map.put("xm_id", "" + HpmeRequestField.getProjectId(aty));
        map.put("type", "" + type);

        OkHttp_FTHUtil.Post(aty, loadUrl, map, new OkHttp_FTHUtil.OkHttpsRequest() {
            @Override
            public void onFailure(String errr, int code) {
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        view.concealDialog();
                        ThreadUtils.setToast(aty, errr);
                        // -1 signals failure after the toast. Success sends 0 and never reads the
                        // response body, which is only logged.
                        view.selecttrends(-1);
                    }
                });
            }

            @Override
            public void onResponse(String url, String info) {
                LoggerUtil.i(info);
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        view.concealDialog();
                        view.selecttrends(0);

                    }
                });
            }
        });
    }
}
