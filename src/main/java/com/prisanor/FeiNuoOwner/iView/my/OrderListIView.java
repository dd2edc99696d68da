package com.prisanor.FeiNuoOwner.iView.my;

import com.prisanor.FeiNuoOwner.bean.my.OrderBean;
import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

/**
 * Order list view; searchOrderList gets the requested order type alongside the results.
 */
public interface OrderListIView extends BaseIView {

    void showOrderList(OrderBean.RetvalueBean retvalue);

    void stopRefresh();

    void notifyAdapter();

    void searchOrderList(OrderBean.RetvalueBean value, int type);
}
