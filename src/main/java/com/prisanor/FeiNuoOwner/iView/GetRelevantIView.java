/*
 * View contract that receives a list of RelevantTeamBean.RetvalueBean entries, and a separate call
 * to end a refresh.
 */
package com.prisanor.FeiNuoOwner.iView;

import com.prisanor.FeiNuoOwner.bean.RelevantTeamBean;
import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

import java.util.List;

public interface GetRelevantIView extends BaseIView {

    void showTeams(List<RelevantTeamBean.RetvalueBean> value);

    void stopRefresh();
}
