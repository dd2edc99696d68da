/*
 * View contract that receives a list of ProjectDetailBean.RetvalueBean entries to show, and a call
 * to end a refresh.
 */
package com.prisanor.FeiNuoOwner.iView.my;

import com.prisanor.FeiNuoOwner.bean.ProjectDetailBean;
import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

import java.util.List;

public interface MyProjectDetailIView extends BaseIView {

    void showProjectDetail(List<ProjectDetailBean.RetvalueBean> value);

    void stopRefresh();
}
