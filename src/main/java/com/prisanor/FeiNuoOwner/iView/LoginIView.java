/*
 * View contract that receives a LoginBean result and, separately, a code string through showCode.
 */
package com.prisanor.FeiNuoOwner.iView;

import com.prisanor.FeiNuoOwner.bean.LoginBean;
import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

public interface LoginIView extends BaseIView {

    void showResult(LoginBean loginBean);

    void showCode(String code);
}
