/*
 * Holds one featured project as eight constructor values; being Serializable lets the whole object
 * travel in an Intent.
 */
package com.prisanor.FeiNuoOwner.bean;

import java.io.Serializable;

/**
 * 首页精选项目的一项，点击时放入 Intent（"pickItemBean"）。
 */
public class PickItemBean implements Serializable {
    /**
     * Without a declared serialVersionUID, Java derives one from the class shape, so adding or
     * removing a member changes it and older serialized copies will not load.
     */
    private int projectId;
    private String icoUri;
    private String title;
    // 卖点，逗号分隔
    private String content;
    private String oldAndNew;
    private String distribution;
    private int recommend;
    private String receptionProcess;

    public PickItemBean(int projectId, String icoUri, String title, String content, String oldAndNew,
                        String distribution, int recommend, String receptionProcess) {
        this.projectId = projectId;
        this.icoUri = icoUri;
        this.title = title;
        this.content = content;
        this.oldAndNew = oldAndNew;
        this.distribution = distribution;
        this.recommend = recommend;
        this.receptionProcess = receptionProcess;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getIcoUri() {
        return icoUri;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the joined text unsplit; callers split it themselves.
     */
    public String getContent() {
        return content;
    }

    public String getOldAndNew() {
        return oldAndNew;
    }
}
