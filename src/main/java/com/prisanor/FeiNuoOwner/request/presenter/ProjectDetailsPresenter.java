/*
 * Loads the sections of one project's detail screen: the detail record, trends, messages,
 * renderings, videos, house types and zonebit data. Each method shows the view's dialog, then
 * issues either a GET with ids in the path or a form POST with ids and paging fields, and routes
 * the reply through ThreadUtils.setMethod with the stored activity. A failure closes the dialog,
 * toasts the error and gives the view null for that section. A success closes the dialog and gives
 * the view the result of the matching model parser run on the raw body. Requests share only the
 * activity, view and model set in the constructor, so several can be in flight at once, each
 * closing the same dialog when it ends.
 */
package com.prisanor.FeiNuoOwner.request.presenter;

import android.app.Activity;

import com.prisanor.FeiNuoOwner.request.HomeUrlConfig;
import com.prisanor.FeiNuoOwner.request.contract.ProjectDetailsContract;
import com.prisanor.FeiNuoOwner.request.model.ProjectDetailsModel;

import java.util.HashMap;

import uni3203b04.dcloud.io.basis.utils.LoggerUtil;
import uni3203b04.dcloud.io.basis.utils.http.OkHttp_FTHUtil;
import uni3203b04.dcloud.io.basis.utils.http.ThreadUtils;

public class ProjectDetailsPresenter implements ProjectDetailsContract.Presenter {

    /**
     * Target of showDialog and concealDialog and of each section's result; a section handler is
     * called with null when its request fails.
     */
    private ProjectDetailsContract.View view;
    /**
     * Passed to the HTTP helper, to ThreadUtils.setMethod and to the toast call on every failure
     * path.
     */
    private Activity aty;
    /**
     * Built with the same view; in this class it is used only to parse response bodies, one parser
     * per section.
     */
    private ProjectDetailsModel model;

    public ProjectDetailsPresenter(Activity aty, ProjectDetailsContract.View view) {
        this.aty = aty;
        this.view = view;
        this.model = new ProjectDetailsModel(this.view);
    }

    @Override
    public void projectdetile(int projectid) {
        view.showDialog();
        // Path form: projectid 42 gives the constant followed by "/42".
        String projectdetile = HomeUrlConfig.projectdetile + "/" + projectid;
        OkHttp_FTHUtil.Get(aty, projectdetile, new OkHttp_FTHUtil.OkHttpsRequest() {
            @Override
            public void onFailure(final String e, int i) {
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        view.concealDialog();
                        ThreadUtils.setToast(aty, e);
                        // Null marks a failed detail load, so the view's projectdetile handler
                        // must accept null.
                        view.projectdetile(null);
                    }
                });
            }

            @Override
            public void onResponse(String s, final String response) {
                // On every success path in this class the raw body is logged through LoggerUtil
                // before it is parsed.
                LoggerUtil.i(response);
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        view.concealDialog();
                        view.projectdetile(model.projectdetile(response));
                    }
                });
            }
        });
    }

    @Override
    public void selecttrends(int project_id, final int type, int page) {
        view.showDialog();
        String selecttrends = HomeUrlConfig.selecttrends;
        // Trends are paged at twenty per call; project_id, type and page are sent as decimal
        // strings, so page 3 is sent as "3".
        HashMap<String, String> params = new HashMap<>();
        params.put("project_id", project_id + "");
        params.put("type", type + "");
        params.put("type", type + "");
        params.put("pagesize", "20");
        params.put("page", page + "");
        OkHttp_FTHUtil.Post(aty, selecttrends, params, new OkHttp_FTHUtil.OkHttpsRequest() {
            @Override
            public void onFailure(final String e, int i) {
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        view.concealDialog();
                        ThreadUtils.setToast(aty, e);
                        // The view must accept null here; nothing in this class retries the
                        // request.
                        view.selecttrends(null);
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
                        // Parsing runs inside the routed block, after the dialog is closed and
                        // before the view receives the list.
                        view.selecttrends(model.selecttrends(response));
                    }
                });
            }
        });
    }

    @Override
    public void typemassage(int id, int pagesize) {
        view.showDialog();
        // Both values go in the path, so id 5 and pagesize 20 give the constant followed by
        // "/5/20"; unlike the POST lists, the caller chooses the page size and no page number is
        // sent.
        String typemassage = HomeUrlConfig.typemassage + "/" + id + "/" + pagesize;
        OkHttp_FTHUtil.Get(aty, typemassage, new OkHttp_FTHUtil.OkHttpsRequest() {
            @Override
            public void onFailure(final String e, int i) {
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        view.concealDialog();
                        ThreadUtils.setToast(aty, e);
                        // Null marks a failed message load.
                        view.typemassage(null);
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
                        view.typemassage(model.typemassage(response));
                    }
                });
            }
        });
    }

    @Override
    public void selectrendering(int projectid, int page) {
        view.showDialog();
        // Renderings, videos and house types share one request shape: projectid, a fixed pagesize
        // of "20" and the caller's page, POSTed as form fields.
        String selectrendering = HomeUrlConfig.selectrendering;
        HashMap<String, String> params = new HashMap<>();
        params.put("projectid", projectid + "");
        params.put("pagesize", "20");
        params.put("page", page + "");
        OkHttp_FTHUtil.Post(aty, selectrendering, params, new OkHttp_FTHUtil.OkHttpsRequest() {
            @Override
            public void onFailure(final String e, int i) {
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        view.concealDialog();
                        ThreadUtils.setToast(aty, e);
                        // Null marks a failed renderings load; the error text has already been
                        // toasted.
                        view.selectrendering(null);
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
                        view.selectrendering(model.selectrendering(response));
                    }
                });
            }
        });
    }

    @Override
    public void selectvideo(int projectid, int page) {
        view.showDialog();
        // Same parameters as selectrendering; only the URL constant and the parser differ.
        String selectvideo = HomeUrlConfig.selectvideo;
        HashMap<String, String> params = new HashMap<>();
        params.put("projectid", projectid + "");
        params.put("pagesize", "20");
        params.put("page", page + "");
        OkHttp_FTHUtil.Post(aty, selectvideo, params, new OkHttp_FTHUtil.OkHttpsRequest() {
            @Override
            public void onFailure(final String e, int i) {
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        view.concealDialog();
                        ThreadUtils.setToast(aty, e);
                        // Null marks a failed video load.
                        view.selectvideo(null);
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
                        view.selectvideo(model.selectvideo(response));
                    }
                });
            }
        });
    }

    @Override
    public void selecthousetype(int projectid, int page) {
        view.showDialog();
        // Same parameters as selectrendering and selectvideo, sent to the house type URL.
        String selecthousetype = HomeUrlConfig.selecthousetype;
        HashMap<String, String> params = new HashMap<>();
        params.put("projectid", projectid + "");
        params.put("pagesize", "20");
        params.put("page", page + "");
        OkHttp_FTHUtil.Post(aty, selecthousetype, params, new OkHttp_FTHUtil.OkHttpsRequest() {
            @Override
            public void onFailure(final String e, int i) {
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        view.concealDialog();
                        ThreadUtils.setToast(aty, e);
                        // Null marks a failed house type load.
                        view.selecthousetype(null);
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
                        view.selecthousetype(model.selecthousetype(response));
                    }
                });
            }
        });
    }

    @Override
    public void selectzonebit(int projectid) {
        view.showDialog();
        // Only projectid is sent; no paging fields go with this request.
        String selectzonebit = HomeUrlConfig.selectzonebit;
        HashMap<String, String> params = new HashMap<>();
        params.put("projectid", projectid + "");

        OkHttp_FTHUtil.Post(aty, selectzonebit, params, new OkHttp_FTHUtil.OkHttpsRequest() {
            @Override
            public void onFailure(final String e, int i) {
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        view.concealDialog();
                        ThreadUtils.setToast(aty, e);
                        // Null marks a failed zonebit load, after the dialog is closed and the
                        // error toasted.
                        view.selectzonebit(null);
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
                        view.selectzonebit(model.selectzonebit(response));
                    }
                });
            }
        });
    }
}
