/*
 * Holds one fixed piece of text, set in the constructor and read back unchanged.
 */
package com.prisanor.FeiNuoOwner.bean;

/**
 * 区位配套的一段内容。
 */
public class LocationCompleteSetBean {
    private String content;

    public LocationCompleteSetBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
