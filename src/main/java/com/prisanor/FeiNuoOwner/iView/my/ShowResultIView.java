/*
 * View contract whose one callback, shwoResult, takes no arguments.
 */
package com.prisanor.FeiNuoOwner.iView.my;

import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

public interface ShowResultIView extends BaseIView {
    void shwoResult();
}
