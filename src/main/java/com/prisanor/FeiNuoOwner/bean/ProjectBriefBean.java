/*
 * Holds one fixed block of text, set in the constructor and returned unchanged.
 */
package com.prisanor.FeiNuoOwner.bean;

/**
 * 项目简介的一段内容。
 */
public class ProjectBriefBean {
    private String content;

    public ProjectBriefBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
