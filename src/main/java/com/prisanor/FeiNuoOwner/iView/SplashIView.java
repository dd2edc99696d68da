/*
 * View contract whose one callback receives an integer step through taskJump.
 */
package com.prisanor.FeiNuoOwner.iView;

import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

public interface SplashIView extends BaseIView {

    void taskJump(int step);

}
