/*
 * View contract that receives a list of FollowUpListBean.RetvalueBean entries and a call to end a
 * refresh; despite its get prefix, getFollowUpList returns nothing.
 */
package com.prisanor.FeiNuoOwner.iView;

import com.prisanor.FeiNuoOwner.bean.FollowUpListBean;
import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

import java.util.List;

public interface NewFollowUpListIView extends BaseIView {
    void stopRefresh();

    void getFollowUpList(List<FollowUpListBean.RetvalueBean> retvalueBeanList);
}
