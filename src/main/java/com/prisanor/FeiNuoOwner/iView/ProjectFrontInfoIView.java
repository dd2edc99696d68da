/*
 * View contract for showing project front info that adds a single callback to BaseIView's context,
 * error, loading and toast hooks.
 */
package com.prisanor.FeiNuoOwner.iView;

import com.prisanor.FeiNuoOwner.bean.ProjectFrontInfoBean;
import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

/**
 * Takes ProjectFrontInfoBean.DataBean, not a RetvalueBean.
 */
public interface ProjectFrontInfoIView extends BaseIView {

    void showProjectFrontInfo(ProjectFrontInfoBean.DataBean dataBean);
}
