/*
 * View contract whose one callback receives a message string through update.
 */
package com.prisanor.FeiNuoOwner.iView.my;

import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

public interface UpdateTimeIView extends BaseIView {
    void update(String msg);
}
