/*
 * Carries one push payload as four fields set once in the constructor; with no setters, a changed
 * read count or status needs a new instance.
 */
package com.prisanor.FeiNuoOwner.bean;

/**
 * 推送透传消息 {content, read_num, status, title}。
 */
public class GeTuiBean {
    private String content;
    private int read_num;
    private int status;
    private String title;

    public GeTuiBean(String content, int read_num, int status, String title) {
        this.content = content;
        this.read_num = read_num;
        this.status = status;
        this.title = title;
    }

    public int getRead_num() {
        return read_num;
    }

    public int getStatus() {
        return status;
    }
}
