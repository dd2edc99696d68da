/*
 * View contract that receives one InsuranceDetailBean.RetvalueBean to show, alongside BaseIView's
 * context, loading, error and toast hooks.
 */
package com.prisanor.FeiNuoOwner.iView;

import com.prisanor.FeiNuoOwner.bean.InsuranceDetailBean;
import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

public interface InsuranceDetailIView extends BaseIView{

    //显示保险详情
    void showInsuranceDetail(InsuranceDetailBean.RetvalueBean insuranceDetail);
}
