/*
 * View contract whose one callback receives one OrderDetailBean.RetvalueBean to show, alongside
 * BaseIView's context, loading, error and toast hooks.
 */
package com.prisanor.FeiNuoOwner.iView.my;

import com.prisanor.FeiNuoOwner.bean.my.OrderDetailBean;
import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

public interface OrderDetailIView extends BaseIView {

    void showOrderDetail(OrderDetailBean.RetvalueBean retvalue);
}
