package com.prisanor.FeiNuoOwner.utils.update;

/**
 * 强制更新的下载进度弹窗: like NotificationDownloadCreator, but it can't be closed until the
 * download ends.
 */
public class NotificationDownloadCreatorMandatory extends NotificationDownloadCreator {

    @Override
    protected boolean cancelable() {
        return false;
    }
}
