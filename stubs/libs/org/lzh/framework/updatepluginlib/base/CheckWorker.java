// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): fetches the version URL; subclasses need a public no-arg constructor.
package org.lzh.framework.updatepluginlib.base;

public abstract class CheckWorker {
    /** Runs on a background thread; returns the reply body, or throws on any failure. */
    public abstract String check(String url) throws Exception;
}
