// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): decides which steps of the update flow show UI.
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public abstract class UpdateStrategy {
    /** true: the check notifier's dialog asks the user; false: the download starts at once. */
    public abstract boolean isShowUpdateDialog(Update update);

    /** true: the download notifier shows the download's progress. */
    public abstract boolean isShowDownloadDialog();

    /** true: the downloaded APK is handed to the package installer. */
    public abstract boolean isAutoInstall();
}
