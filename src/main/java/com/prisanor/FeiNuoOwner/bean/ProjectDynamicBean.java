/*
 * Holds one article as image string, title, introduction and h5 string, fixed at construction;
 * being Serializable lets the whole object be passed in an Intent.
 */
package com.prisanor.FeiNuoOwner.bean;

import java.io.Serializable;

/**
 * 项目动态/区位配套的一篇文章，放入 Intent（"projectDynamicBean"）。
 */
public class ProjectDynamicBean implements Serializable {
    private String icoUri;
    private String title;
    private String introduce;
    /**
     * Returned exactly as given, with no check on its form.
     */
    private String h5;

    public ProjectDynamicBean(String icoUri, String title, String introduce, String h5) {
        this.icoUri = icoUri;
        this.title = title;
        this.introduce = introduce;
        this.h5 = h5;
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

    public String getH5() {
        return h5;
    }
}
