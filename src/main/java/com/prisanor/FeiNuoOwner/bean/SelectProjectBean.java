/*
 * Pairs an option name with a check flag set at construction; setCheck flips only this item, so
 * keeping a single choice is up to the caller.
 */
package com.prisanor.FeiNuoOwner.bean;

/**
 * 跟进方式选项及是否选中。
 */
public class SelectProjectBean {
    private String name;
    private boolean check;

    public SelectProjectBean(String name, boolean check) {
        this.name = name;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
