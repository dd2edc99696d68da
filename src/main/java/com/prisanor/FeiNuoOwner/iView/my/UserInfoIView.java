package com.prisanor.FeiNuoOwner.iView.my;

import com.prisanor.FeiNuoOwner.bean.LoginBean;
import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

/**
 * User info view reuses LoginBean for showResult; showImg takes a message and the image.
 */
public interface UserInfoIView extends BaseIView {

    void showResult(LoginBean loginBean);

    void stopRefish();

    void showImg(String msg, String img);
}
