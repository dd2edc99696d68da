/*
 * Holds one unit type's image, name, description and area, all fixed at construction;
 * Serializable, so instances can be passed between screens.
 */
package com.prisanor.FeiNuoOwner.bean;

import java.io.Serializable;

/**
 * 在售户型：图片、名称、户型说明、面积；以 ArrayList 放入 Intent。
 */
public class SoldFamilyBean implements Serializable {
    private String icoUri;
    private String title;
    private String introduce;
    /**
     * Area is text, not a number, so it is shown as given and cannot be compared numerically
     * without parsing.
     */
    private String squareMeter;

    public SoldFamilyBean(String icoUri, String title, String introduce, String squareMeter) {
        this.icoUri = icoUri;
        this.title = title;
        this.introduce = introduce;
        this.squareMeter = squareMeter;
    }

    public String getIcoUri() {
        return icoUri;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getSquareMeter() {
        return squareMeter;
    }
}
