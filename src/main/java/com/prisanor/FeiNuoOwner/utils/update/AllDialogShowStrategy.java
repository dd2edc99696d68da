package com.prisanor.FeiNuoOwner.utils.update;

import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.model.Update;

/**
 * 更新策略: always ask with the update dialog, always show the download progress, and hand the
 * downloaded package to the installer.
 */
public class AllDialogShowStrategy extends UpdateStrategy {

    @Override
    public boolean isShowUpdateDialog(Update update) {
        return true;
    }

    @Override
    public boolean isShowDownloadDialog() {
        return true;
    }

    @Override
    public boolean isAutoInstall() {
        return true;
    }
}
