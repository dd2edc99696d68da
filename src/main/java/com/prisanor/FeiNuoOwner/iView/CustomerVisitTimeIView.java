/*
 * View contract that receives a list of VisitTimeBean entries, and a stopRefish call to end a
 * refresh.
 */
package com.prisanor.FeiNuoOwner.iView;

import com.prisanor.FeiNuoOwner.bean.VisitTimeBean;
import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

import java.util.List;

public interface CustomerVisitTimeIView extends BaseIView {

    void setVisitTimeList(List<VisitTimeBean> retvalue);

    void stopRefish();
}
