// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): the app-wide version URL and reply parser used by every check.
package org.lzh.framework.updatepluginlib;

import org.lzh.framework.updatepluginlib.base.UpdateParser;

/**
 * One shared URL and parser; getConfig also starts Activity tracking.
 */
public class UpdateConfig {
    private static final UpdateConfig CONFIG = new UpdateConfig();
    private String url;
    private UpdateParser updateParser;

    public static UpdateConfig getConfig() {
        ActivityTracker.application();
        return CONFIG;
    }

    public UpdateConfig setUrl(String url) {
        this.url = url;
        return this;
    }

    public UpdateConfig setUpdateParser(UpdateParser updateParser) {
        this.updateParser = updateParser;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public UpdateParser getUpdateParser() {
        return updateParser;
    }
}
