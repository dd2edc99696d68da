/*
 * Holds an unread count and a status flag, both set by the constructor; setters can change either
 * one later.
 */
package com.prisanor.FeiNuoOwner.view.event;

/**
 * 推送来的未读数和红点状态（status 为 1 时显示红点）
 */
public class AppStateEvent {
    /**
     * Stored as given, with no range check.
     */
    private int read_num;
    private int status;

    public AppStateEvent(int read_num, int status) {
        this.read_num = read_num;
        this.status = status;
    }

    public int getRead_num() {
        return read_num;
    }

    public void setRead_num(int read_num) {
        this.read_num = read_num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
