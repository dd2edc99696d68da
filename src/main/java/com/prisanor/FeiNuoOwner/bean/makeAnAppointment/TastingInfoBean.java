/*
 * Immutable title-and-id pair fixed by the constructor. Its String and int fields let default Java
 * serialization move it through an Intent unchanged.
 */
package com.prisanor.FeiNuoOwner.bean.makeAnAppointment;

import java.io.Serializable;

/**
 * 所选品鉴会，以 Serializable 放入返回的 Intent（"tastingInfoBean"）。
 */
public class TastingInfoBean implements Serializable {
    private String title;
    private int id;

    public TastingInfoBean(String title, int id) {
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
