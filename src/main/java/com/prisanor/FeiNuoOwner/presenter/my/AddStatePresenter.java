/*
 * Fetches the two label lists for a given level and user and hands them to the view. getAddState
 * builds a query URL and runs it through DataModel with a callback. On a response whose code is
 * "200", the callback parses retvalue's select and unselected arrays into two bean lists and wraps
 * them in one RetvalueBean for showAddState. Any other code is shown as a toast of errdes, and a
 * transport failure calls showErr. Nothing is sent unless a view is attached. No network check is
 * made, and onBefore and onComplete are empty, so no loading indicator is driven.
 */
package com.prisanor.FeiNuoOwner.presenter.my;

import com.prisanor.FeiNuoOwner.bean.AddStateBean;
import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.my.AddStateIView;
import com.prisanor.FeiNuoOwner.model.base.DataModel;
import com.prisanor.FeiNuoOwner.presenter.base.BasePresenter;
import com.prisanor.FeiNuoOwner.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.http.JsonParseUtil;

/**
 * TODO:添加状态
 */
public class AddStatePresenter extends BasePresenter<AddStateIView> {
    public void getAddState(int level,int userId){
        if (isViewAttached()){

            // level goes straight after UrlConfig.getAddState, so that constant must already end
            // with the query separator. For example, level 2 and user 15 give the constant
            // followed by lv1=2&userid=15.
            String urlGetAddState = UrlConfig.getAddState + "lv1=" + level + "&userid=" + userId;

            DataModel.request("com.prisanor.FeiNuoOwner.model.my.AddStateModel")
                    .url(urlGetAddState)
                    .execute(new BaseCallback<String>() {
                        @Override
                        public void onSuccess(String result) {

                            try {
                                JSONObject  jsonObject = new JSONObject(result);
                                // org.json's getString coerces a numeric code to text, so both 200
                                // and "200" match. A missing code throws JSONException and lands
                                // in the catch.
                                if (jsonObject.getString("code").equals("200")){

                                    // retvalue is read as text and parsed again, which accepts
                                    // either a nested object or an object encoded as a string.
                                    JSONObject   jsonRetValue = new JSONObject(jsonObject.getString("retvalue"));
                                    JSONArray jsonArraySelect = new JSONArray(jsonRetValue.getString("select"));

                                    List<AddStateBean.RetvalueBean.SelectBean> selectBeanList = new ArrayList<>();
                                    // Entries keep server order. An empty array gives an empty
                                    // list, not null.
                                    for (int i = 0; i <jsonArraySelect.length() ; i++) {
                                        // Each element is turned back into text and reparsed as
                                        // its own JSONObject before its id and label are read.
                                        JSONObject jsonSelect = new JSONObject(jsonArraySelect.get(i).toString());
                                        AddStateBean.RetvalueBean.SelectBean selectBean = 
                                                new AddStateBean.RetvalueBean.SelectBean(
                                                        JsonParseUtil.getInt(jsonSelect,"id"),
                                                        JsonParseUtil.getStr(jsonSelect,"label")
                                                );
                                        selectBeanList.add(selectBean);
                                    }

                                    // If unselected is missing, the JSONException throws away the
                                    // select list already built, and the view receives nothing.
                                    JSONArray jsonArrayUnselected = new JSONArray(jsonRetValue.getString("unselected"));

                                    List<AddStateBean.RetvalueBean.UnselectedBean> unselectedBeanList = new ArrayList<>();
                                    for (int j = 0; j <jsonArrayUnselected.length() ; j++) {
                                        JSONObject jsonUnselected = new JSONObject(jsonArrayUnselected.get(j).toString());
                                        AddStateBean.RetvalueBean.UnselectedBean unselectedBean = 
                                                new AddStateBean.RetvalueBean.UnselectedBean(
                                                        JsonParseUtil.getInt(jsonUnselected,"id"),
                                                        JsonParseUtil.getStr(jsonUnselected,"label")
                                                );
                                        unselectedBeanList.add(unselectedBean);
                                    }

                                    AddStateBean.RetvalueBean retvalueBean = new AddStateBean.RetvalueBean(selectBeanList,unselectedBeanList);

                                    // Both lists reach the view together in a single call, so the
                                    // view never sees one list without the other.
                                    getView().showAddState(retvalueBean);



                                }else {
                                    ToastUtils.show(getView().getContext(),jsonObject.getString("errdes"));
                                }
                            } catch (JSONException e) {
                                // A malformed body is only logged. The view gets neither data nor
                                // a toast.
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(String result) {
                            getView().showErr();
                        }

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
