/*
 * View contract whose one callback receives one CustomerInfoBean.RetvalueBean, alongside
 * BaseIView's context, loading, error and toast hooks.
 */
package com.prisanor.FeiNuoOwner.iView.my;

import com.prisanor.FeiNuoOwner.bean.CustomerInfoBean;
import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

public interface CustomerInfoIView extends BaseIView {

    void showCustomerInfo(CustomerInfoBean.RetvalueBean retvalue);

}
