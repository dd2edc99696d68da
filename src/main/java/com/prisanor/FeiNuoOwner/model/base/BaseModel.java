/*
 * Holds the url and positional parameters that subclasses read in execute(); url() and params()
 * return this so they chain, and both must run before execute() because nothing else sets the
 * fields.
 */
package com.prisanor.FeiNuoOwner.model.base;

import com.prisanor.FeiNuoOwner.callback.BaseCallback;

import java.util.Map;

/**
 * des:基类
 */
public abstract class BaseModel<T> {
    protected String[] mParams;
    protected String url;

    public BaseModel url(String url) {
        this.url = url;
        return this;
    }

    public BaseModel params(String... params) {
        mParams = params;
        return this;
    }

    protected void requestGetAPI(String url, BaseCallback<T> callback) {

    }

    protected void requestPostAPI(String url, Map map, BaseCallback<T> callback) {

    }



    /**
     * 调用API接口
     *
     * @param callback 回调
     */
    public abstract void execute(BaseCallback<T> callback);

}
