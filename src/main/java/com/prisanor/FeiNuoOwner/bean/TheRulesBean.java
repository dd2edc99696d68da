/*
 * Holds a single content string, assigned once in the constructor and read back as is.
 */
package com.prisanor.FeiNuoOwner.bean;

/**
 * 项目规则的一段内容。
 */
public class TheRulesBean {
    private String content;

    public TheRulesBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
