/*
 * Holds one tasting event: its id, image, name and content, sign-up, start and end times, a link,
 * and share title and text, all strings except id.
 */
package com.prisanor.FeiNuoOwner.request.entity;

/**
 * 品鉴活动 (appselecttaseing / appselecttaseingstatus).
 */
public class Tasting {
    /**
     * Defaults to 0 when the reply has no usable id.
     */
    private int id;
    private String appimg;
    private String name;
    private String content;
    private String sign_uptime;
    /**
     * All three times stay as the reply's strings; nothing here parses or compares them.
     */
    private String begintime;
    private String endtime;
    private String link;
    private String share_title;
    private String share_content;

    public int getId() {
        return id;
    }

    public String getAppimg() {
        return appimg;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getSign_uptime() {
        return sign_uptime;
    }

    public String getBegintime() {
        return begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getLink() {
        return link;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_content() {
        return share_content;
    }
}
