/*
 * Immutable title-and-id pair for a package choice, fixed by the constructor. Since its fields are
 * a String and an int, default serialization carries it across Intents intact.
 */
package com.prisanor.FeiNuoOwner.bean.makeAnAppointment;

import java.io.Serializable;

/**
 * 所选品鉴会套餐，以 Serializable 放入返回的 Intent（"tastingInfoSecondaryBean"）。
 */
public class TastingInfoSecondaryBean implements Serializable {
    private String title;
    private int id;

    public TastingInfoSecondaryBean(String title, int id) {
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
