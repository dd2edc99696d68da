/*
 * One client row whose fields are fixed at construction, except permissions, which can change
 * afterwards so a selection list can update the row in place. SortModel from zzletterssidebar
 * supplies the sorting support, and the library finds the sort key through the annotation on name.
 */
package com.prisanor.FeiNuoOwner.bean.my;

import me.zhouzhuo.zzletterssidebar.anotation.Letter;
import me.zhouzhuo.zzletterssidebar.entity.SortModel;

/**
 * 字母索引客户列表的一行，按姓名首字母排序。permissions：0 不显示选择框，1 已选，2 未选。
 */
public class ClientMsg extends SortModel {
    private int id;
    /**
     * This is the only field with isSortField = true, so it alone decides each row's place and
     * letter group in the sidebar list.
     */
    @Letter(isSortField = true)
    private String name;
    private String ico;
    private String signature;
    private int permissions;

    public ClientMsg(int id, String name, String ico, String signature, int permissions) {
        this.id = id;
        this.name = name;
        this.ico = ico;
        this.signature = signature;
        this.permissions = permissions;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIco() {
        return ico;
    }

    public String getSignature() {
        return signature;
    }

    public int getPermissions() {
        return permissions;
    }

    /**
     * The only setter, so toggling a row between 1 and 2 changes the existing object rather than
     * requiring the list to be rebuilt.
     */
    public void setPermissions(int permissions) {
        this.permissions = permissions;
    }
}
