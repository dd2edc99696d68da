/*
 * Same shape as AddMarkEvent: one int tag id set in the constructor, replaceable through setId.
 */
package com.prisanor.FeiNuoOwner.view.event;

/**
 * 取消的标签id（移出客户标签）
 */
public class DeleteMarkEvent {
    private int id;

    public DeleteMarkEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
