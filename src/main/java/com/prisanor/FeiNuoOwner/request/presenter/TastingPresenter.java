/*
 * Sends the tasting-related POST requests and reports each outcome back to a TastingContract.View.
 * Every request method follows the same path. It shows the dialog, builds a HashMap of string form
 * fields and posts it to a HomeUrlConfig address through OkHttp_FTHUtil.Post. Then, inside
 * ThreadUtils.setMethod on the same Activity, it hides the dialog and calls the matching view
 * method. Response text is converted for the view by a TastingModel built around the same view,
 * except in the status check, which reports only success or a message. On failure four of the five
 * methods show a toast and hand the view null, while the status check maps error codes to
 * messages.
 */
package com.prisanor.FeiNuoOwner.request.presenter;

import android.app.Activity;

import com.prisanor.FeiNuoOwner.request.HomeUrlConfig;
import com.prisanor.FeiNuoOwner.request.contract.TastingContract;
import com.prisanor.FeiNuoOwner.request.model.TastingModel;

import java.util.HashMap;

import uni3203b04.dcloud.io.basis.utils.http.OkHttp_FTHUtil;
import uni3203b04.dcloud.io.basis.utils.http.ThreadUtils;

public class TastingPresenter implements TastingContract.Presenter {
    private TastingContract.View view;
    private TastingModel model;
    /**
     * The same Activity is the context for every request and for every callback hop through
     * ThreadUtils.
     */
    private Activity aty;

    public TastingPresenter(Activity aty, TastingContract.View view) {
        this.aty = aty;
        this.view = view;
        // The model is given the same view instance the presenter reports to.
        model = new TastingModel(this.view);

    }


    @Override
    public void appselecttaseing(int provinceid, int cityid, int areaid, int userid, int page) {
        view.showDialog();
        String loadUrl = HomeUrlConfig.appselecttaseing;
        HashMap map = new HashMap();
        map.put("provinceid", "" + provinceid);
        map.put("cityid", "" + cityid);
        map.put("areaid", "" + areaid);
        map.put("userid", "" + userid);
        map.put("page", "" + page);
        map.put("pagesize", "10");

        OkHttp_FTHUtil.Post(aty, loadUrl, map, new OkHttp_FTHUtil.OkHttpsRequest() {
            @Override
            public void onFailure(String errr, int code) {
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        view.concealDialog();
                        ThreadUtils.setToast(aty, errr);
                        view.appselecttaseing(null);
                    }
                });
            }

            @Override
            public void onResponse(String url, String info) {
                System.out.println(info);
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        // The dialog is hidden before the view is updated, on either callback, so
                        // the dialog opened at the start of the request is closed again.
                        view.concealDialog();
                        // Turning the raw response text into view data is left to the model, and
                        // its result goes straight to the view.
                        view.appselecttaseing(model.appselecttaseing(info));
                    }
                });
            }
        });
    }

    @Override
    public void appselecttaseingstatus(int provinceid, int cityid, int areaid, int userid) {
        view.showDialog();
        String loadUrl = HomeUrlConfig.appselecttaseingstatus;
        HashMap map = new HashMap();
        map.put("provinceid", "" + provinceid);
        map.put("cityid", "" + cityid);
        map.put("areaid", "" + areaid);
        map.put("userid", "" + userid);

        OkHttp_FTHUtil.Post(aty, loadUrl, map, new OkHttp_FTHUtil.OkHttpsRequest() {
            @Override
            public void onFailure(String errr, int code) {
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        view.concealDialog();
                        ThreadUtils.setToast(aty, errr);
                        view.appselecttaseingstatus(null);
                    }
                });
            }

            @Override
            public void onResponse(String url, String info) {
                System.out.println(info);
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        view.concealDialog();
                        view.appselecttaseingstatus(model.appselecttaseingstatus(info));
                    }
                });
            }
        });
    }

    @Override
    public void selecttaseingcombo(int taseingid) {
        view.showDialog();
        String loadUrl = HomeUrlConfig.selecttaseingcombo;
        HashMap map = new HashMap();
        map.put("taseingid", "" + taseingid);

        OkHttp_FTHUtil.Post(aty, loadUrl, map, new OkHttp_FTHUtil.OkHttpsRequest() {
            @Override
            public void onFailure(String errr, int code) {
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        view.concealDialog();
                        ThreadUtils.setToast(aty, errr);
                        view.selecttaseingcombo(null);
                    }
                });
            }

            @Override
            public void onResponse(String url, String info) {
                System.out.println(info);
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        view.concealDialog();
                        view.selecttaseingcombo(model.selecttaseingcombo(info));
                    }
                });
            }
        });
    }

    @Override
    public void selecttaseingstatus(int taseing_id, String count, String tel) {
        view.showDialog();
        String loadUrl = HomeUrlConfig.selecttaseingstatus;
        HashMap map = new HashMap();
        map.put("taseing_id", "" + taseing_id);
        map.put("count", "" + count);
        map.put("tel", "" + tel);

        OkHttp_FTHUtil.Post(aty, loadUrl, map, new OkHttp_FTHUtil.OkHttpsRequest() {
            @Override
            public void onFailure(String errr, int code) {
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        view.concealDialog();
                        // Each listed code becomes false plus a message. A network error passes
                        // the helper's text through, 101 says the activity is offline, 202 says
                        // the count exceeds the remaining places, 303 says booking has closed, and
                        // 505 passes the code itself as text. Any other code hides the dialog but
                        // calls no view method and shows no toast.
                        switch (code) {
                            case OkHttp_FTHUtil.NETWORK_ERROR:
                                view.selecttaseingstatus(false, errr);
                                break;
                            case 101:
                                view.selecttaseingstatus(false, "很遗憾，预约的活动已下线，建议您选择其他项目活动");
                                break;
                            case 202:
                                view.selecttaseingstatus(false, "您输入的人数超过考察团剩余人数，请重新输入");
                                break;
                            case 303:
                                view.selecttaseingstatus(false, "该考察团预约时间已截止，建议您选择其他项目活动");
                                break;
                            case 505:
                                view.selecttaseingstatus(false, "505");
                                break;
                        }
                    }
                });
            }

            @Override
            public void onResponse(String url, String info) {
                System.out.println(info);
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        view.concealDialog();
                        view.selecttaseingstatus(true, "");
                    }
                });
            }
        });
    }

    @Override
    public void saveorder(String name, String tel, int taseingid, int comboid, String count, int superiorid
            , int userid) {
        view.showDialog();
        String loadUrl = HomeUrlConfig.saveorder;
        HashMap map = new HashMap();
        map.put("name", "" + name);
        map.put("tel", "" + tel);
        map.put("taseing_id", "" + taseingid);
        map.put("combo_id", "" + comboid);
        map.put("count", "" + count);
        map.put("superior_id", "" + superiorid);
        map.put("user_id", "" + userid);
        map.put("type", "" + 2);

        OkHttp_FTHUtil.Post(aty, loadUrl, map, new OkHttp_FTHUtil.OkHttpsRequest() {
            @Override
            public void onFailure(String errr, int code) {
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        view.concealDialog();
                        ThreadUtils.setToast(aty, errr);
                        view.saveorder(null);
                    }
                });
            }

            @Override
            public void onResponse(String url, String info) {
                System.out.println(info);
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        view.concealDialog();
                        // The result of model.saveorder reaches view.saveorder, the same method
                        // that receives null on failure.
                        view.saveorder(model.saveorder(info));

                    }
                });
            }
        });
    }


}
