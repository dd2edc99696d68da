/*
 * View contract whose one callback receives a list of FollowUpListBean.RetvalueBean entries; it
 * has no call to end a refresh.
 */
package com.prisanor.FeiNuoOwner.iView.my;

import com.prisanor.FeiNuoOwner.bean.FollowUpListBean;
import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

import java.util.List;

public interface FollowUpListIView extends BaseIView {
    void getFollowUpList(List<FollowUpListBean.RetvalueBean> retvalueBeanList);
}
