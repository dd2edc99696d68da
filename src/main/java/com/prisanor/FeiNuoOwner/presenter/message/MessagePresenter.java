/*
 * Loads the signed-in user's messages ten per page and lets the list grow page by page.
 * getMessageList fetches a chosen page, keeps the result in bean and resets num to 2.
 * getMoreMessage then fetches page num, appends its items to bean's list in place and advances
 * num. Because getMoreMessage reads bean, a successful getMessageList has to come first. Both
 * methods parse data.list into MessageListBean.DataBean.ListBean items with JsonParseUtil and
 * report errors by toasting msg or calling showErr.
 */
package com.prisanor.FeiNuoOwner.presenter.message;

import com.prisanor.FeiNuoOwner.bean.MessageListBean;
import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.message.MessageListIView;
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

public class MessagePresenter extends BasePresenter<MessageListIView> {
    public void getMessageList(boolean isRefresh,int page) {
        if (isViewAttached()) {
            int uid= SpUtil.getInstance(getView().getContext()).getInt("userId",-1);
            // pagesize is fixed at 10; for example, uid 7 and page 1 give
            // "uid=7&page=1&pagesize=10".
            String params="uid="+uid+"&page="+page+"&pagesize=10";
            String url= UrlConfig.getMessageList+params;
            DataModel.request("com.prisanor.FeiNuoOwner.model.message.MessageListModel").url(url).
                    execute(new BaseCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject obj=new JSONObject(result);
                                if (obj.getInt("code")==200){
                                    // data and list are read with getString and parsed again,
                                    // which works whether the server sends them as nested JSON or
                                    // as JSON text.
                                    JSONObject json = new JSONObject(obj.getString("data"));
                                    JSONArray jsonArray = new JSONArray(json.getString("list"));
                                    List<MessageListBean.DataBean.ListBean> list = new ArrayList<>();
                                    for (int i=0;i<jsonArray.length();i++){
                                        // Each item is rebuilt from its text form, and
                                        // JsonParseUtil then reads content, id, addtime, type and
                                        // toid from it.
                                        JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                                        list.add(new MessageListBean.DataBean.ListBean(
                                                JsonParseUtil.getStr(jsonObject,"content"),
                                                JsonParseUtil.getInt(jsonObject,"id"),
                                                JsonParseUtil.getStr(jsonObject,"addtime"),
                                                JsonParseUtil.getInt(jsonObject,"type"),
                                                JsonParseUtil.getInt(jsonObject,"toid")
                                        ));


                                    }
                                    // bean keeps this page; getMoreMessage later appends to its
                                    // list.
                                    bean=new MessageListBean.DataBean(list);
                                    // Both branches pass the new bean to showMessageList; a
                                    // refresh also calls notifyAdapter.
                                    if (isRefresh){
                                        getView().showMessageList(bean);
                                        getView().notifyAdapter();
                                    }else {
                                        getView().showMessageList(bean);
                                    }
                                    // num is reset to 2 whatever page was requested, so the next
                                    // getMoreMessage asks for page 2.
                                    num=2;
                                }else {
                                    ToastUtils.show(getView().getContext(),obj.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(String e) {
                            getView().showErr();
                            // On failure the view receives showMessageList(null), so it has to
                            // accept a null bean.
                            getView().showMessageList(null);
                        }

                        @Override
                        public void onBefore() {
                            getView().showLoading();
                        }

                        @Override
                        public void onComplete() {
                            // stopRefresh and hideLoading run on every completion, whether or not
                            // this was a refresh.
                            getView().stopRefresh();
                            getView().hideLoading();
                        }
                    });
        }
    }

    /**
     * Holds the messages loaded so far; it is null until getMessageList succeeds.
     */
    private MessageListBean.DataBean bean;
    /**
     * Next page for getMoreMessage. For example, after a refresh, two successful getMoreMessage
     * calls fetch pages 2 and 3.
     */
    private int num=2;
    /**
     * There is no isViewAttached check, and getView() is called at once, so the view must be
     * attached; bean must already be set by getMessageList.
     */
    public void getMoreMessage(){
            int uid= SpUtil.getInstance(getView().getContext()).getInt("userId",-1);
            String params="uid="+uid+"&page="+num+"&pagesize=10";
            String url= UrlConfig.getMessageList+params;
            DataModel.request("com.prisanor.FeiNuoOwner.model.message.MessageListModel").url(url).
                    execute(new BaseCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject obj=new JSONObject(result);
                                if (obj.getInt("code")==200){
                                    JSONObject json = new JSONObject(obj.getString("data"));
                                    JSONArray jsonArray = new JSONArray(json.getString("list"));
                                    List<MessageListBean.DataBean.ListBean> list = new ArrayList<>();
                                    for (int i=0;i<jsonArray.length();i++){
                                        JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                                        list.add(new MessageListBean.DataBean.ListBean(
                                                JsonParseUtil.getStr(jsonObject,"content"),
                                                JsonParseUtil.getInt(jsonObject,"id"),
                                                JsonParseUtil.getStr(jsonObject,"addtime"),
                                                JsonParseUtil.getInt(jsonObject,"type"),
                                                JsonParseUtil.getInt(jsonObject,"toid")
                                        ));


                                    }
                                    MessageListBean.DataBean pageBean=new MessageListBean.DataBean(list);
                                    // Items are appended to bean's existing list in place. No new
                                    // DataBean is passed to the view; only notifyAdapter is
                                    // called.
                                    bean.getList().addAll(pageBean.getList());
                                    getView().notifyAdapter();
                                    // num advances only after a page returns code 200, so a failed
                                    // page is requested again on the next call; an empty page
                                    // still advances it.
                                    num+=1;
                                }else {
                                    ToastUtils.show(getView().getContext(),obj.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(String e) {
                            getView().showErr();
                            // A failed next page still calls showMessageList(null), the same as a
                            // failed first load.
                            getView().showMessageList(null);
                        }

                        @Override
                        public void onBefore() {
                            getView().showLoading();
                        }

                        @Override
                        public void onComplete() {
                            // notifyAdapter runs again on completion, whether or not any items
                            // were added.
                            getView().notifyAdapter();
                            getView().stopRefresh();
                            getView().hideLoading();
                        }
                    });


    }
}
