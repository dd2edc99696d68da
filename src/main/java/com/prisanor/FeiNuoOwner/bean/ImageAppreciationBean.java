/*
 * Wraps one image string in a Serializable object; a list of these only survives being put into an
 * Intent if the list type is serializable too, as ArrayList is.
 */
package com.prisanor.FeiNuoOwner.bean;

import java.io.Serializable;

/**
 * 图片欣赏的一张图，以列表形式放入 Intent。
 */
public class ImageAppreciationBean implements Serializable {
    private String icoUri;

    public ImageAppreciationBean(String icoUri) {
        this.icoUri = icoUri;
    }

    public String getIcoUri() {
        return icoUri;
    }
}
