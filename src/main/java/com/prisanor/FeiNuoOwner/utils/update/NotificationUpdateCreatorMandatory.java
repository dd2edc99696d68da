package com.prisanor.FeiNuoOwner.utils.update;

import org.lzh.framework.updatepluginlib.UpdateBuilder;

/**
 * 强制更新弹窗 (start screen): asks only for a forced update, which can't be put off; any other
 * update is handed on through isNotMandatory so that start-up goes on.
 */
public class NotificationUpdateCreatorMandatory extends NotificationUpdateCreator {

    public interface NotificationUpdateCreatorI extends NotificationUpdateCreator.NotificationUpdateCreatorI {
    }

    public NotificationUpdateCreatorMandatory(UpdateBuilder builder, String versionName, int versionCode, NotificationUpdateCreatorI listener) {
        super(builder, versionName, versionCode, listener);
    }

    @Override
    protected boolean onlyForced() {
        return true;
    }
}
