/*
 * Loads the user's customers from two endpoints and hands them to a CustomerListIView as one
 * ListCustomerBean holding a starred list and an all list. getCustomerList reads userId from
 * SpUtil and parses both the star array and the grouped sortUser array. getNewCustomerList takes
 * the user id and a filter string from the caller and parses only sortUser. In both, each sortUser
 * group's inner list is flattened, in group order, into one list of id/name entries. Neither
 * method checks connectivity or shows a loading indicator. Failures call stopRefrish, showErr and
 * customerList(null), and onComplete also ends the refresh.
 */
package com.prisanor.FeiNuoOwner.presenter.my;

import com.prisanor.FeiNuoOwner.bean.ListCustomerBean;
import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.my.CustomerListIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.LoggerUtil;
import uni3203b04.dcloud.io.basis.utils.SpUtil;
import uni3203b04.dcloud.io.basis.utils.ToastUtils;
import uni3203b04.dcloud.io.basis.utils.http.JsonParseUtil;

/**
 * TODO:客户列表
 */
public class CustomerListPresenter extends BasePresenter<CustomerListIView> {

    //客户列表 新接口
    public void getNewCustomerList(int userId, String filter){
        if (isViewAttached()) {
            // filter is appended raw right after the uid value and nothing here encodes it.
            // Callers must therefore pass it starting with & and already URL-safe, or pass an
            // empty string for no filter. For example, userId 7 and "&level=2" give the constant
            // followed by uid=7&level=2.
            String getCustomerListUrl = UrlConfig.getNewCustomerList + "uid=" + userId + filter;
            // The full URL, filter included, is logged before sending.
            LoggerUtil.i("新接口  用来筛选客户:" + getCustomerListUrl);

            DataModel.request("com.prisanor.FeiNuoOwner.model.my.CustomerListModel")
                    .url(getCustomerListUrl)
                    .execute(new BaseCallback<String>() {
                        @Override
                        public void onBefore() {

                        }

                        @Override
                        public void onSuccess(String result) {

                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.getString("code").equals("200")) {
                                    JSONObject jsonRetValue = new JSONObject(jsonObject.getString("retvalue"));

                                    // 新接口不解析星标客户，列表留空
                                    List<ListCustomerBean.StarBean> starBeanList = new ArrayList<>();

                                    // sortUser is an array of groups, and each group carries its
                                    // own list array of customers.
                                    JSONArray jsonArraySortUser = new JSONArray(jsonRetValue.getString("sortUser"));

                                    List<ListCustomerBean.AllBean> allBeanList = new ArrayList<>();

                                    // The groups are flattened in order. For example, a first
                                    // group of 2 and a second of 3 give 5 AllBeans, with the first
                                    // group's customers first. Group fields other than list are
                                    // ignored.
                                    for (int i = 0; i < jsonArraySortUser.length(); i++) {
                                        JSONObject jsonSortUser = new JSONObject(jsonArraySortUser.get(i).toString());
                                        JSONArray jsonArrayList = new JSONArray(jsonSortUser.getString("list"));

                                        for (int j = 0; j < jsonArrayList.length(); j++) {
                                            JSONObject jsonAll = new JSONObject(jsonArrayList.get(j).toString());

                                            ListCustomerBean.AllBean allBean =
                                                    new ListCustomerBean.AllBean(
                                                            JsonParseUtil.getInt(jsonAll, "id"),
                                                            JsonParseUtil.getStr(jsonAll, "name")
                                                    );
                                            allBeanList.add(allBean);
                                        }
                                    }

                                    // The star list is passed empty, never null, so the view can
                                    // iterate it without a check.
                                    ListCustomerBean listCustomerBean = new ListCustomerBean(starBeanList, allBeanList);

                                    //回调
                                    getView().customerList(listCustomerBean);
                                } else {
                                    ToastUtils.show(getView().getContext(), jsonObject.getString("errdes"));
                                }
                            } catch (JSONException e) {
                                // A parse error is only logged. The view gets no list and no toast
                                // from onSuccess.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String result) {
                            // stopRefrish runs here and again in onComplete, so it must tolerate a
                            // repeated call whenever both fire.
                            getView().stopRefrish();
                            getView().showErr();
                            // null marks the failed load, as distinct from a list that is loaded
                            // but empty.
                            getView().customerList(null);

                        }

                        @Override
                        public void onComplete() {
                            // Ends the pull-to-refresh state. Success only delivers data, so the
                            // refresh ends here or in onFailure.
                            getView().stopRefrish();
                        }
                    });
        }
    }

    //客户列表
    public void getCustomerList() {
        if (isViewAttached()) {

            // Falls back to -1 when no userId is stored, and that value is still sent.
            int userId = SpUtil.getInstance(getView().getContext()).getInt("userId", -1);
            // uid= follows UrlConfig.getCustomerList directly, so the constant must end with the
            // query separator.
            String getCustomerListUrl = UrlConfig.getCustomerList + "uid=" + userId;

            DataModel.request("com.prisanor.FeiNuoOwner.model.my.CustomerListModel")
                    .url(getCustomerListUrl)
                    .execute(new BaseCallback<String>() {
                        @Override
                        public void onBefore() {

                        }

                        @Override
                        public void onSuccess(String result) {

                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.getString("code").equals("200")) {
                                    JSONObject jsonRetValue = new JSONObject(jsonObject.getString("retvalue"));
                                    // star is required in this response. If it is missing,
                                    // JSONException discards the whole result, whereas
                                    // getNewCustomerList never reads star.
                                    JSONArray jsonArrayStar = new JSONArray(jsonRetValue.getString("star"));

                                    List<ListCustomerBean.StarBean> starBeanList = new ArrayList<>();

                                    // Starred customers keep server order, and each becomes a
                                    // StarBean of id and name.
                                    for (int i = 0; i < jsonArrayStar.length(); i++) {
                                        JSONObject jsonStar = new JSONObject(jsonArrayStar.get(i).toString());
                                        ListCustomerBean.StarBean starBean =
                                                new ListCustomerBean.StarBean(
                                                        JsonParseUtil.getInt(jsonStar, "id"),
                                                        JsonParseUtil.getStr(jsonStar, "name")
                                                );
                                        starBeanList.add(starBean);
                                    }

                                    JSONArray jsonArraySortUser = new JSONArray(jsonRetValue.getString("sortUser"));

                                    List<ListCustomerBean.AllBean> allBeanList = new ArrayList<>();

                                    // The groups are flattened the same way as in
                                    // getNewCustomerList: every inner list is appended in group
                                    // order.
                                    for (int i = 0; i < jsonArraySortUser.length(); i++) {
                                        JSONObject jsonSortUser = new JSONObject(jsonArraySortUser.get(i).toString());
                                        JSONArray jsonArrayList = new JSONArray(jsonSortUser.getString("list"));

                                        for (int j = 0; j < jsonArrayList.length(); j++) {
                                            JSONObject jsonAll = new JSONObject(jsonArrayList.get(j).toString());

                                            ListCustomerBean.AllBean allBean =
                                                    new ListCustomerBean.AllBean(
                                                            JsonParseUtil.getInt(jsonAll, "id"),
                                                            JsonParseUtil.getStr(jsonAll, "name")
                                                    );
                                            allBeanList.add(allBean);
                                        }
                                    }
                                    // A customer may appear in both lists, since the two arrays
                                    // are parsed independently.
                                    ListCustomerBean listCustomerBean = new ListCustomerBean(starBeanList, allBeanList);

                                    //回调
                                    getView().customerList(listCustomerBean);
                                } else {
                                    ToastUtils.show(getView().getContext(),jsonObject.getString("errdes"));
                                }
                            } catch (JSONException e) {
                                // A parse error leaves the view without data or a toast.
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(String result) {
                            getView().stopRefrish();
                            getView().showErr();
                            // The failure path hands the view null so that customerList is reached
                            // on every outcome except a parse error.
                            getView().customerList(null);
                        }

                        @Override
                        public void onComplete() {
                            getView().stopRefrish();
                        }
                    });
        }
    }
}
