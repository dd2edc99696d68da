package com.prisanor.FeiNuoOwner.iView.my;

import com.prisanor.FeiNuoOwner.bean.CustomerProjectBean;
import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

/**
 * The result is one RetvalueBean, not a list.
 */
public interface GetCustomerProjectIView extends BaseIView {

    void showResult(CustomerProjectBean.RetvalueBean retvalueBean);

}
