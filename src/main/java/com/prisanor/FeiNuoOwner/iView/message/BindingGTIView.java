/*
 * View contract whose one callback receives a result code as a String.
 */
package com.prisanor.FeiNuoOwner.iView.message;

import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

public interface BindingGTIView extends BaseIView {

    void showResult(String code);
}
