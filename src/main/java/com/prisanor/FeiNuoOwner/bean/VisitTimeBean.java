/*
 * Holds one visit record as three unparsed strings behind plain getters and setters. No field is
 * checked or converted, so the time text keeps whatever format the sender used.
 */
package com.prisanor.FeiNuoOwner.bean;

/**
 * 客户到访记录。
 */
public class VisitTimeBean {
    private String name;
    private String visit;
    private String addtime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVisit() {
        return visit;
    }

    public void setVisit(String visit) {
        this.visit = visit;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
