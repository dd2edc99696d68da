/*
 * Loads the home screen's data from the server: a slideshow list, a paged project list, and two
 * image lists keyed by a user id plus a project id or an activity id. Each public method shows the
 * view's dialog, sends a GET or a form POST through OkHttp_FTHUtil, and on reply routes the view
 * work through ThreadUtils.setMethod with the stored activity. A failure hides the dialog, toasts
 * the error text and hands null to the view. A success hides the dialog and hands the view
 * whatever the model parses from the raw response. The activity, view and model are set once in
 * the constructor and shared by every request.
 */
package com.prisanor.FeiNuoOwner.request.presenter;

import android.app.Activity;

import com.prisanor.FeiNuoOwner.request.HomeUrlConfig;
import com.prisanor.FeiNuoOwner.request.contract.HomeActivityContract;
import com.prisanor.FeiNuoOwner.request.model.HomeActivityModel;

import java.util.HashMap;

import uni3203b04.dcloud.io.basis.utils.LoggerUtil;
import uni3203b04.dcloud.io.basis.utils.http.OkHttp_FTHUtil;
import uni3203b04.dcloud.io.basis.utils.http.ThreadUtils;

public class HomeActivityPresenter implements HomeActivityContract.Presenter {

    /**
     * Receives both the dialog calls and the results; each callback path calls concealDialog
     * before delivering, so the dialog opened at the start of a request is closed on success and
     * failure alike.
     */
    private HomeActivityContract.View view;
    /**
     * Passed to OkHttp_FTHUtil, ThreadUtils.setMethod and ThreadUtils.setToast, and held for the
     * presenter's lifetime.
     */
    private Activity aty;
    private HomeActivityModel model;

    public HomeActivityPresenter(Activity aty, HomeActivityContract.View view) {
        this.aty = aty;
        this.view = view;
        // The model gets the same view the presenter reports to; in this class it is used only to
        // turn response strings into the objects the view receives.
        this.model = new HomeActivityModel(this.view);
    }

    @Override
    public void selectslideshow() {
        // Opened before the request is sent; both callbacks below close it.
        view.showDialog();
        // A plain GET with no parameters; the URL constant is sent as is.
        String selectslideshow = HomeUrlConfig.selectslideshow;
        OkHttp_FTHUtil.Get(aty, selectslideshow, new OkHttp_FTHUtil.OkHttpsRequest() {
            @Override
            public void onFailure(final String e, int i) {
                // View calls from either callback go through ThreadUtils.setMethod with the
                // activity instead of running directly inside the network callback.
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        view.concealDialog();
                        ThreadUtils.setToast(aty, e);
                        // Null signals failure, so the view's selectslideshow handler must accept
                        // null.
                        view.selectslideshow(null);
                    }
                });
            }

            @Override
            public void onResponse(String s, final String response) {
                LoggerUtil.i(response);
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        view.concealDialog();
                        view.selectslideshow(model.selectslideshow(response));
                    }
                });
            }
        });
    }

    @Override
    public void selectprojectpage(int provinceid, int cityid, int areaid, int userid, int page) {
        view.showDialog();
        String selectprojectpage = HomeUrlConfig.selectprojectpage;
        // Every value is sent as a string built with + "", so provinceid 3 becomes "3" and a
        // negative id keeps its minus sign.
        HashMap<String, String> params = new HashMap<>();
        params.put("provinceid", provinceid + "");
        params.put("cityid", cityid + "");
        params.put("areaid", areaid + "");
        params.put("userid", userid + "");
        params.put("page", page + "");
        // Page size is fixed at ten; the caller picks only the page number.
        params.put("pagesize", "10");
        OkHttp_FTHUtil.Post(aty, selectprojectpage, params, new OkHttp_FTHUtil.OkHttpsRequest() {
            @Override
            public void onFailure(final String e, int i) {
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        view.concealDialog();
                        ThreadUtils.setToast(aty, e);
                        view.selectprojectpage(null);
                    }
                });
            }

            @Override
            public void onResponse(String s, final String response) {
                System.out.println(response);
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        view.concealDialog();
                        view.selectprojectpage(model.selectprojectpage(response));
                    }
                });
            }
        });
    }

    @Override
    public void get_project_img_list(int uid, int project_id) {
        view.showDialog();
        String get_project_img_list = HomeUrlConfig.get_project_img_list;
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid + "");
        params.put("project_id", project_id + "");
        // type is always sent as "0"; callers cannot change it.
        params.put("type", "0");
        OkHttp_FTHUtil.Post(aty, get_project_img_list, params, new OkHttp_FTHUtil.OkHttpsRequest() {
            @Override
            public void onFailure(final String e, int i) {
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        view.concealDialog();
                        ThreadUtils.setToast(aty, e);
                        view.get_project_img_list(null);
                    }
                });
            }

            @Override
            public void onResponse(String s, final String response) {
                System.out.println(response);
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        view.concealDialog();
                        view.get_project_img_list(model.get_project_img_list(response));
                    }
                });
            }
        });
    }

    @Override
    public void get_evaluation_meeting_img_list(int uid, int activity_id) {
        view.showDialog();
        String get_evaluation_meeting_img_list = HomeUrlConfig.get_evaluation_meeting_img_list;
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid + "");
        params.put("activity_id", activity_id + "");
        // type is fixed at "0", as in get_project_img_list.
        params.put("type", "0");
        OkHttp_FTHUtil.Post(aty, get_evaluation_meeting_img_list, params, new OkHttp_FTHUtil.OkHttpsRequest() {
            @Override
            public void onFailure(final String e, int i) {
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        view.concealDialog();
                        ThreadUtils.setToast(aty, e);
                        // Both callbacks of this request report through view.get_project_img_list,
                        // so a null arriving at that handler can come from either image-list
                        // request.
                        view.get_project_img_list(null);
                    }
                });
            }

            @Override
            public void onResponse(String s, final String response) {
                // Unlike the other success paths in this class, the response is neither printed
                // nor logged.
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        view.concealDialog();
                        // The evaluation-meeting parser is used, but its result is delivered to
                        // the project image list handler.
                        view.get_project_img_list(model.get_evaluation_meeting_img_list(response));
                    }
                });
            }
        });
    }
}
