// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): builds the "new version" dialog; its buttons answer through the send* helpers.
package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;
import android.app.Dialog;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.model.Update;

public abstract class CheckNotifier {
    /** Set by UpdateBuilder before create() is called. */
    protected UpdateBuilder builder;
    protected Update update;

    public final void setBuilder(UpdateBuilder builder) {
        this.builder = builder;
    }

    public final void setUpdate(Update update) {
        this.update = update;
    }

    /** Returns the dialog for update on activity, or null; the builder shows it. */
    public abstract Dialog create(Activity activity);

    /** The user chose to update: starts the download. */
    public final void sendDownloadRequest() {
        builder.startDownload(update);
    }

    /** The user declined: CheckCallback.onUserCancel. */
    public final void sendUserCancel() {
        builder.userCancel();
    }

    /** The user skipped this version: it is remembered (later checks report onCheckIgnore for it) and CheckCallback.onCheckIgnore is called. */
    public final void sendUserIgnore() {
        builder.userIgnore(update);
    }
}
