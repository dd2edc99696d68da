/*
 * Holds one comment as image string, title, time and text, all fixed at construction. time is a
 * plain string, so ordering comments by time needs the caller to parse it first.
 */
package com.prisanor.FeiNuoOwner.bean;

/**
 * 项目评论。
 */
public class SelectCommentsBean {
    private String icoUri;
    private String title;
    private String time;
    private String content;

    public SelectCommentsBean(String icoUri, String title, String time, String content) {
        this.icoUri = icoUri;
        this.title = title;
        this.time = time;
        this.content = content;
    }

    public String getIcoUri() {
        return icoUri;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
