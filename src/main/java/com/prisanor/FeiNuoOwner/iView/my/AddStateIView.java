/*
 * View contract whose one callback receives an AddStateBean.RetvalueBean, alongside BaseIView's
 * context, loading, error and toast hooks.
 */
package com.prisanor.FeiNuoOwner.iView.my;

import com.prisanor.FeiNuoOwner.bean.AddStateBean;
import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

public interface AddStateIView extends BaseIView {
    void showAddState(AddStateBean.RetvalueBean retvalueBean);
}
