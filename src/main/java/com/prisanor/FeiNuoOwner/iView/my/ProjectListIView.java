/*
 * View contract whose one callback receives a list of ProjectBean.RetvalueBean entries, alongside
 * BaseIView's context, loading, error and toast hooks.
 */
package com.prisanor.FeiNuoOwner.iView.my;

import com.prisanor.FeiNuoOwner.bean.ProjectBean;
import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

import java.util.List;

public interface ProjectListIView extends BaseIView {

    void showProjectList(List<ProjectBean.RetvalueBean> retvalue);
}
