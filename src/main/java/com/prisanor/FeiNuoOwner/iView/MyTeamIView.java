/*
 * View contract that receives one MyTeamBean.RetvalueBean to show, and a call to end a refresh.
 */
package com.prisanor.FeiNuoOwner.iView;

import com.prisanor.FeiNuoOwner.bean.MyTeamBean;
import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

public interface MyTeamIView extends BaseIView {

    void showTeam(MyTeamBean.RetvalueBean retvalue);

    void stopRefresh();
}
