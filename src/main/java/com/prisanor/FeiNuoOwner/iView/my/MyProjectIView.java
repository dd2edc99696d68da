/*
 * View contract that receives a list of ProjectBean entries nested in MyObjectBean.RetvalueBean,
 * and a call to end a refresh.
 */
package com.prisanor.FeiNuoOwner.iView.my;

import com.prisanor.FeiNuoOwner.bean.MyObjectBean;
import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

import java.util.List;

public interface MyProjectIView extends BaseIView {

    void showProject(List<MyObjectBean.RetvalueBean.ProjectBean> project);

    void stopRefresh();
}
