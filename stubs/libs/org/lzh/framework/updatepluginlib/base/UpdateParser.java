// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): turns the version URL's reply into an Update.
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public abstract class UpdateParser {
    public abstract Update parse(String response) throws Exception;
}
