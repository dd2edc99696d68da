/*
 * Immutable title-and-id pair set once in the constructor. Both fields are a String and an int, so
 * Java serialization can carry it whole through an Intent extra.
 */
package com.prisanor.FeiNuoOwner.bean.makeAnAppointment;

import java.io.Serializable;

/**
 * 所选项目，以 Serializable 放入返回的 Intent（"projectInfoBeans"）。
 */
public class ProjectInfoBean implements Serializable {
    private String title;
    private int id;

    public ProjectInfoBean(String title, int id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }
}
