/*
 * Holds one picture string, set in the constructor and returned unchanged.
 */
package com.prisanor.FeiNuoOwner.bean;

/**
 * 分享项目时可选的一张图片。
 */
public class ShareProject {
    private String pic;

    public ShareProject(String pic) {
        this.pic = pic;
    }

    public String getPic() {
        return pic;
    }
}
