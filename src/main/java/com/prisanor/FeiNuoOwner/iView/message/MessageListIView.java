/*
 * View contract that receives a MessageListBean.DataBean, a call to end a refresh, and a
 * notifyAdapter call that carries no data.
 */
package com.prisanor.FeiNuoOwner.iView.message;

import com.prisanor.FeiNuoOwner.bean.MessageListBean;
import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

public interface MessageListIView extends BaseIView {

    void showMessageList(MessageListBean.DataBean messageList);

    void stopRefresh();

    void notifyAdapter();
}
