/*
 * View contract that receives a list of CustProjectNameBean entries through setProList and an
 * error message string through setErr.
 */
package com.prisanor.FeiNuoOwner.iView;

import com.prisanor.FeiNuoOwner.bean.CustProjectNameBean;
import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

import java.util.List;

public interface ICustSwitchProView extends BaseIView {
    void setProList(List<CustProjectNameBean> proList);

    void setErr(String err);
}
