package com.prisanor.FeiNuoOwner.request.entity;

/**
 * 首页轮播图 (selectslideshow): the banner image URL.
 */
public class Selectslideshow {
    private String img;

    public String getImg() {
        return img;
    }
}
