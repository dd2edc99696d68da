/*
 * View contract that receives a list of InsuranceListBean.RetvalueBean entries, alongside
 * BaseIView's context, loading, error and toast hooks.
 */
package com.prisanor.FeiNuoOwner.iView;

import com.prisanor.FeiNuoOwner.bean.InsuranceListBean;
import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

import java.util.List;

public interface InsuranceListIView extends BaseIView {

    //显示保险列表
    void showInsuranceList(List<InsuranceListBean.RetvalueBean> insuranceList);
}
