/*
 * Wraps one int tag id; the constructor sets it, and setId may later replace it.
 */
package com.prisanor.FeiNuoOwner.view.event;

/**
 * 选中的标签id（加入客户标签）
 */
public class AddMarkEvent {
    private int id;

    public AddMarkEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
