/*
 * Mutable record of one project linked to a customer: its id, name, state and a check flag, each
 * with a plain getter and setter.
 */
package com.prisanor.FeiNuoOwner.bean;

/**
 * 客户所属项目名，state 1 为进行中、2 为历史。
 */
public class CustProjectNameBean {
    /**
     * Defaults to false and changes only when a caller sets it; nothing in this class derives it.
     */
    private boolean checkOrNOt;
    private int state;
    private String pName;
    private int pid;

    public boolean isCheckOrNOt() {
        return checkOrNOt;
    }

    public void setCheckOrNOt(boolean checkOrNOt) {
        this.checkOrNOt = checkOrNOt;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
