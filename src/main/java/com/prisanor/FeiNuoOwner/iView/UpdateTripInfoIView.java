/*
 * View contract whose one callback receives an integer code through showTripInfoResult.
 */
package com.prisanor.FeiNuoOwner.iView;

import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

public interface UpdateTripInfoIView extends BaseIView {

    void showTripInfoResult(int code);
}
