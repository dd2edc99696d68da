package com.prisanor.FeiNuoOwner.iView.my;

import com.prisanor.FeiNuoOwner.bean.CustomerProjectBean;
import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

/**
 * The parameter is one RetvalueBean, despite its List-like name.
 */
public interface GetCustomerProjectIView extends BaseIView {

    void showResult(CustomerProjectBean.RetvalueBean retvalueBeanList);

}
