package com.prisanor.FeiNuoOwner.request.entity;

/**
 * 分享图片 (get_project_img_list / getactivityimg): one poster image URL.
 */
public class ShareProject {
    private String url;

    public String getUrl() {
        return url;
    }
}
