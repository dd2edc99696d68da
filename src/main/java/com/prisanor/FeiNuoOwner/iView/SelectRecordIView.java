/*
 * View contract whose one extra callback, showSelectRecord, carries no data.
 */
package com.prisanor.FeiNuoOwner.iView;

import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

public interface SelectRecordIView extends BaseIView {

    void showSelectRecord();
}
