package com.prisanor.FeiNuoOwner.iView.my;

import com.prisanor.FeiNuoOwner.bean.CustomerAnalysisBean;
import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

/**
 * Analysis data arrives together with an int array of each list entry's num.
 */
public interface CustomerAnalysisIView extends BaseIView {
    void getAnalysis(CustomerAnalysisBean.RetvalueBean retvalue, int[] nums);
}
