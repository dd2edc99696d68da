/*
 * View contract that receives a ColonelProjectbean.RetvalueBean, a call to end a refresh, and a
 * notifyAdapter call that carries no data.
 */
package com.prisanor.FeiNuoOwner.iView;

import com.prisanor.FeiNuoOwner.bean.ColonelProjectbean;
import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

public interface ProjectAllListIView extends BaseIView {

    void showProjectList(ColonelProjectbean.RetvalueBean retvalue);

    void stopRefresh();

    void notifyAdapter();
}
