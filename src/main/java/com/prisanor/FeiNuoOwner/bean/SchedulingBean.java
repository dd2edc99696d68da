/*
 * Pairs a mode id and name with a selection flag; the flag starts false because the constructor
 * leaves it unset, and setSelect changes only this one item.
 */
package com.prisanor.FeiNuoOwner.bean;

/**
 * 出行方式（1 大巴 … 6 其他）及是否选中。
 */
public class SchedulingBean {
    private int id;
    private String name;
    private boolean select;

    public SchedulingBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
