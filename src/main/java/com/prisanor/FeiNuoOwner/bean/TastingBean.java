/*
 * Holds one tasting event with project id, image, texts, times, an h5 string and share title and
 * content, all fixed at construction; being Serializable lets it travel in an Intent.
 */
package com.prisanor.FeiNuoOwner.bean;

import java.io.Serializable;

/**
 * 品鉴会列表的一项，放入 Intent（"tastingBeans"）。recommend 为 1 时显示推荐标记。
 */
public class TastingBean implements Serializable {
    private int projectId;
    private String icoUri;
    private String title;
    private String content;
    /**
     * The constructor takes no recommend argument and there is no setter, so this field keeps the
     * default 0 and getRecommend returns 0 for every instance.
     */
    private int recommend;
    /**
     * registrationDeadline and activityTime are raw strings with no parsing here, so checking
     * whether sign-up has closed is left to callers.
     */
    private String registrationDeadline;
    private String activityTime;
    private String h5Uri;
    private String shareTitle;
    private String shareContent;

    public TastingBean(int projectId, String icoUri, String title, String content, String registrationDeadline,
                       String activityTime, String h5Uri, String shareTitle, String shareContent) {
        this.projectId = projectId;
        this.icoUri = icoUri;
        this.title = title;
        this.content = content;
        this.registrationDeadline = registrationDeadline;
        this.activityTime = activityTime;
        this.h5Uri = h5Uri;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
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

    public int getRecommend() {
        return recommend;
    }

    public String getRegistrationDeadline() {
        return registrationDeadline;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public String getH5Uri() {
        return h5Uri;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }
}
