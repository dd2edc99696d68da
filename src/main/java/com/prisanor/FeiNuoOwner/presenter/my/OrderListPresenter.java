/*
 * Loads the stored user's orders from the order-list endpoint and pushes parsed rows to the
 * attached OrderListIView. getOrderList fetches one page into bean and resets the page counter num
 * to 2. getOrderListMore then asks for page num with a page size of 10, appends the rows to bean's
 * list in place and advances num. searchOrderList replaces bean with page 1 filtered by name.
 * getOrderListMore adds to the list already held in bean, so it needs an earlier successful
 * getOrderList or searchOrderList to have set bean.
 */
package com.prisanor.FeiNuoOwner.presenter.my;

import android.net.Uri;

import com.prisanor.FeiNuoOwner.bean.my.OrderBean;
import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.my.OrderListIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.SpUtil;
import uni3203b04.dcloud.io.basis.utils.ToastUtils;
import uni3203b04.dcloud.io.basis.utils.http.JsonParseUtil;

public class OrderListPresenter extends BasePresenter<OrderListIView> {
    // next page requested by getOrderListMore
    private int num = 2;
    /**
     * Rows shown last. getOrderListMore adds to bean.getList() and then only calls notifyAdapter,
     * without passing bean to the view again.
     */
    private OrderBean.RetvalueBean bean;

    /**
     * page and pagesize go into the query unchanged. isRefresh only decides whether notifyAdapter
     * follows showOrderList. For example, userId 42, type 1, pagesize 10 and page 1 give the base
     * from UrlConfig.getOrderList followed by "42&type=1&pagesize=10&page=1".
     */
    public void getOrderList(final int type, final boolean isRefresh, int page, int pagesize) {
        if (isViewAttached()) {
            // With no stored user id this yields -1, and the request is still sent with that
            // value.
            int userId = SpUtil.getInstance(getView().getContext()).getInt("userId", -1);
            final StringBuffer url = new StringBuffer();
            url.append(UrlConfig.getOrderList);
            // The user id follows the base string with no separator, and each later parameter
            // starts with "&".
            url.append(userId);
            url.append("&type=");
            url.append(type);
            url.append("&pagesize=");
            url.append(pagesize);
            url.append("&page=");
            url.append(page);
            DataModel.request("com.prisanor.FeiNuoOwner.model.my.OrderListModel")
                    .url(url.toString()).execute(new BaseCallback<String>() {
                @Override
                public void onBefore() {
                    getView().showLoading();
                }

                @Override
                public void onSuccess(String response_json) {
                    try {
                        JSONObject response = new JSONObject(response_json);
                        // getString coerces non-string values, so a numeric 200 in the response
                        // matches this comparison as well.
                        if (response.getString("code").equals("200")) {
                            // retvalue is read as text and parsed again, and the "list" field
                            // inside it is handled the same way.
                            JSONObject jsonObject = new JSONObject(response.getString("retvalue"));
                            JSONArray jsonArray = new JSONArray(jsonObject.getString("list"));
                            List<OrderBean.RetvalueBean.ListBean> list = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each array element is turned back into text and re-parsed as its
                                // own JSONObject.
                                JSONObject orderObject = new JSONObject(jsonArray.get(i).toString());
                                // The values are positional, so their order must match the
                                // ListBean constructor's parameter order.
                                list.add(new OrderBean.RetvalueBean.ListBean(
                                        JsonParseUtil.getStr(orderObject, "endtime"),
                                        JsonParseUtil.getStr(orderObject, "taseingname"),
                                        JsonParseUtil.getStr(orderObject, "comboname"),
                                        JsonParseUtil.getInt(orderObject, "count"),
                                        JsonParseUtil.getStr(orderObject, "pay_failed_time"),
                                        JsonParseUtil.getInt(orderObject, "status"),
                                        JsonParseUtil.getInt(orderObject, "diff"),
                                        JsonParseUtil.getStr(orderObject, "begintime"),
                                        JsonParseUtil.getStr(orderObject, "tel"),
                                        JsonParseUtil.getInt(orderObject, "id"),
                                        JsonParseUtil.getDouble(orderObject, "comboprice"),
                                        JsonParseUtil.getDouble(orderObject, "price"),
                                        JsonParseUtil.getStr(orderObject, "name"),
                                        JsonParseUtil.getStr(orderObject, "ordercode")));
                            }
                            // Fresh list, so rows from earlier pages are dropped from bean.
                            bean = new OrderBean.RetvalueBean(list);
                            if (isRefresh) {
                                getView().showOrderList(bean);
                                getView().notifyAdapter();
                            } else {
                                getView().showOrderList(bean);
                            }
                            // Reset no matter which page was requested, so the next
                            // getOrderListMore asks for page 2.
                            num = 2;
                        } else {
                            // On any other code the server's "msg" is shown, and bean and num stay
                            // as they were.
                            ToastUtils.show(getView().getContext(), response.getString("msg"));
                        }

                    } catch (JSONException e) {
                        // A malformed response is only logged, and the view gets no new rows.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String error_msg) {
                    getView().showErr();
                    // On failure the view receives null in place of a list.
                    getView().showOrderList(null);
                }

                @Override
                public void onComplete() {
                    getView().stopRefresh();
                    getView().hideLoading();
                }
            });
        }
    }

    /**
     * Example: after getOrderList succeeds num is 2, so this asks for page 2 and, on success, sets
     * num to 3. On failure or a non-200 code num stays the same, so a retry asks for the same
     * page.
     */
    public void getOrderListMore(final int type) {
        if (isViewAttached()) {
            int userId = SpUtil.getInstance(getView().getContext()).getInt("userId", -1);
            final StringBuffer url = new StringBuffer();
            url.append(UrlConfig.getOrderList);
            url.append(userId);
            url.append("&type=");
            url.append(type);
            url.append("&pagesize=");
            // Page size is fixed at 10 here, whatever size the first page used.
            url.append(10);
            url.append("&page=");
            url.append(num);
            DataModel.request("com.prisanor.FeiNuoOwner.model.my.OrderListModel")
                    .url(url.toString())
                    .execute(new BaseCallback<String>() {
                        @Override
                        public void onBefore() {
                            getView().showLoading();
                        }

                        @Override
                        public void onSuccess(String response_json) {
                            try {
                                JSONObject response = new JSONObject(response_json);
                                if (response.getString("code").equals("200")) {
                                    JSONObject jsonObject = new JSONObject(response.getString("retvalue"));
                                    JSONArray jsonArray = new JSONArray(jsonObject.getString("list"));
                                    List<OrderBean.RetvalueBean.ListBean> list = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject orderObject = new JSONObject(jsonArray.get(i).toString());
                                        list.add(new OrderBean.RetvalueBean.ListBean(
                                                JsonParseUtil.getStr(orderObject, "endtime"),
                                                JsonParseUtil.getStr(orderObject, "taseingname"),
                                                JsonParseUtil.getStr(orderObject, "comboname"),
                                                JsonParseUtil.getInt(orderObject, "count"),
                                                JsonParseUtil.getStr(orderObject, "pay_failed_time"),
                                                JsonParseUtil.getInt(orderObject, "status"),
                                                JsonParseUtil.getInt(orderObject, "diff"),
                                                JsonParseUtil.getStr(orderObject, "begintime"),
                                                JsonParseUtil.getStr(orderObject, "tel"),
                                                JsonParseUtil.getInt(orderObject, "id"),
                                                JsonParseUtil.getDouble(orderObject, "comboprice"),
                                                JsonParseUtil.getDouble(orderObject, "price"),
                                                JsonParseUtil.getStr(orderObject, "name"),
                                                JsonParseUtil.getStr(orderObject, "ordercode")));
                                    }
                                    OrderBean.RetvalueBean retvalueBean = new OrderBean.RetvalueBean(list);
                                    // The new rows are appended to the list already in bean. This
                                    // dereferences bean, so it needs an earlier successful load.
                                    bean.getList().addAll(retvalueBean.getList());
                                    getView().notifyAdapter();
                                    // num advances after every 200 response, even when the page
                                    // came back empty.
                                    num = num + 1;
                                } else {
                                    ToastUtils.show(getView().getContext(), response.getString("msg"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String error_msg) {
                            getView().showErr();
                            // Same failure handling as getOrderList: the view receives a null
                            // list.
                            getView().showOrderList(null);
                        }

                        @Override
                        public void onComplete() {
                            // notifyAdapter also runs here, so a successful page calls it twice,
                            // once in onSuccess and once in onComplete.
                            getView().notifyAdapter();
                            getView().stopRefresh();
                            getView().hideLoading();
                        }
                    });
        }
    }

    /**
     * Searches by name and always asks for page 1. It replaces bean but leaves num as it was. name
     * is appended to the URL encoded.
     */
    public void searchOrderList(final int type, final boolean isRefresh, int pagesize, String name) {
        if (isViewAttached()) {
            int userId = SpUtil.getInstance(getView().getContext()).getInt("userId", -1);
            final StringBuffer url = new StringBuffer();
            url.append(UrlConfig.getOrderList);
            url.append(userId);
            url.append("&type=");
            url.append(type);
            url.append("&pagesize=");
            url.append(pagesize);
            url.append("&page=");
            url.append(1);
            url.append("&name=");
            url.append(Uri.encode(name));
            DataModel.request("com.prisanor.FeiNuoOwner.model.my.OrderListModel")
                    .url(url.toString()).execute(new BaseCallback<String>() {
                @Override
                public void onBefore() {
                    getView().showLoading();
                }

                @Override
                public void onSuccess(String response_json) {
                    try {
                        JSONObject response = new JSONObject(response_json);
                        if (response.getString("code").equals("200")) {
                            JSONObject jsonObject = new JSONObject(response.getString("retvalue"));
                            JSONArray jsonArray = new JSONArray(jsonObject.getString("list"));
                            List<OrderBean.RetvalueBean.ListBean> list = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject orderObject = new JSONObject(jsonArray.get(i).toString());
                                list.add(new OrderBean.RetvalueBean.ListBean(
                                        JsonParseUtil.getStr(orderObject, "endtime"),
                                        JsonParseUtil.getStr(orderObject, "taseingname"),
                                        JsonParseUtil.getStr(orderObject, "comboname"),
                                        JsonParseUtil.getInt(orderObject, "count"),
                                        JsonParseUtil.getStr(orderObject, "pay_failed_time"),
                                        JsonParseUtil.getInt(orderObject, "status"),
                                        JsonParseUtil.getInt(orderObject, "diff"),
                                        JsonParseUtil.getStr(orderObject, "begintime"),
                                        JsonParseUtil.getStr(orderObject, "tel"),
                                        JsonParseUtil.getInt(orderObject, "id"),
                                        JsonParseUtil.getDouble(orderObject, "comboprice"),
                                        JsonParseUtil.getDouble(orderObject, "price"),
                                        JsonParseUtil.getStr(orderObject, "name"),
                                        JsonParseUtil.getStr(orderObject, "ordercode")));
                            }
                            // bean now holds the search results, so a following getOrderListMore
                            // appends to them.
                            bean = new OrderBean.RetvalueBean(list);
                            if (isRefresh) {
                                // Search results go to the view's searchOrderList together with
                                // type, not to showOrderList.
                                getView().searchOrderList(bean, type);
                                getView().notifyAdapter();
                            } else {
                                getView().searchOrderList(bean, type);
                            }
                        } else {
                            ToastUtils.show(getView().getContext(), response.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String error_msg) {
                    getView().showErr();
                    // Failure is reported through showOrderList(null), the same as a plain load.
                    getView().showOrderList(null);
                }


                @Override
                public void onComplete() {
                    getView().stopRefresh();
                    getView().hideLoading();
                }
            });
        }
    }
}
