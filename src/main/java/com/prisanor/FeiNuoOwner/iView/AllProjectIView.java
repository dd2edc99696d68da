/*
 * View contract that receives a list of FthProjectBean entries nested in AllProjectBean, plus
 * BaseIView's context, loading, error and toast hooks.
 */
package com.prisanor.FeiNuoOwner.iView;

import com.prisanor.FeiNuoOwner.bean.AllProjectBean;
import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

import java.util.List;

public interface AllProjectIView extends BaseIView {

    void showAllProject(List<AllProjectBean.RetvalueBean.FthProjectBean> listSeries);
}
