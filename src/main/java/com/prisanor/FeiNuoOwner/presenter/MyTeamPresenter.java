/*
 * Loads the signed-in user's team and gives it to a MyTeamIView as one MyTeamBean.RetvalueBean.
 * The user id comes from SpUtil storage and is sent as the uid query value. After parsing, the
 * same id is used to drop the user from the returned member list. The retvalue object carries
 * pname, pimg and ptel alongside a team array, and all of these go into the bean passed to
 * showTeam. Failures call showErr, pass null to showTeam and stop the refresh; onComplete hides
 * loading and stops the refresh too.
 */
package com.prisanor.FeiNuoOwner.presenter;

import com.prisanor.FeiNuoOwner.bean.MyTeamBean;
import com.prisanor.FeiNuoOwner.callback.BaseCallback;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.iView.MyTeamIView;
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

public class MyTeamPresenter extends BasePresenter<MyTeamIView> {

    public MyTeamPresenter() {
    }

    /**
     * 我的团队
     */
    public void getMyTeamlist() {
        if (isViewAttached()) {
            // userId falls back to -1 when nothing is stored. That -1 is then sent as uid=-1 and
            // used in the comparison below.
            int uid = SpUtil.getInstance(getView().getContext()).getInt("userId", -1);
            String url = UrlConfig.getTeamList + "uid=" + uid;
            String interName = "com.prisanor.FeiNuoOwner.model.my.MyTeamModel";
            DataModel.request(interName).url(url).execute(new BaseCallback<String>() {
                @Override
                public void onBefore() {
                    getView().showLoading();
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.getString("code").equals("200")) {
                            // Unlike the list presenters, retvalue here is an object, and the
                            // member array sits inside it under "team".
                            JSONObject retvalue = new JSONObject(object.getString("retvalue"));
                            String pname = JsonParseUtil.getStr(retvalue, "pname");
                            String pimg = JsonParseUtil.getStr(retvalue, "pimg");
                            String ptel = JsonParseUtil.getStr(retvalue, "ptel");

                            List<MyTeamBean.RetvalueBean.TeamBean> team = new ArrayList<>();
                            // getString throws JSONException when team is absent, so the header
                            // fields read above are discarded as well.
                            JSONArray jsonTeam = new JSONArray(retvalue.getString("team"));
                            for (int i = 0; i < jsonTeam.length(); i++) {
                                JSONObject obj = new JSONObject(jsonTeam.get(i).toString());
                                // Seven values are passed in constructor order: id, deal, tel,
                                // name, img, customer, type.
                                MyTeamBean.RetvalueBean.TeamBean teamBean = new MyTeamBean.RetvalueBean.TeamBean(
                                        JsonParseUtil.getInt(obj, "id"),
                                        JsonParseUtil.getInt(obj, "deal"),
                                        JsonParseUtil.getStr(obj, "tel"),
                                        JsonParseUtil.getStr(obj, "name"),
                                        JsonParseUtil.getStr(obj, "img"),
                                        JsonParseUtil.getInt(obj, "customer"),
                                        JsonParseUtil.getInt(obj, "type")
                                );
                                team.add(teamBean);
                            }

                            // the current user is not listed among their own team members
                            for (int i = 0; i < team.size(); i++) {
                                // Worked example: with uid 7 and parsed ids [3, 7, 9], index 1
                                // matches and is removed, leaving [3, 9].
                                if (uid == team.get(i).getId()) {
                                    team.remove(i);
                                }
                            }
                            // The constructor takes ptel before pimg, the reverse of the order
                            // they were read in.
                            MyTeamBean.RetvalueBean retvalueBean = new MyTeamBean.RetvalueBean(pname, ptel, pimg, team);
                            getView().showTeam(retvalueBean);
                        } else {
                            // This branch uses the shared library's context-free
                            // ToastUtils.show(String).
                            ToastUtils.show(object.getString("errdes"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String err) {
                    getView().showErr();
                    // null is sent after showErr, so the view gets no header or members for a
                    // failed load.
                    getView().showTeam(null);
                    getView().stopRefresh();
                }

                @Override
                public void onComplete() {
                    getView().hideLoading();
                    getView().stopRefresh();
                }
            });
        }
    }

}
