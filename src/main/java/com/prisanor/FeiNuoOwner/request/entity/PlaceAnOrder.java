/*
 * Holds one placed order as plain fields read through getters, with no setters. Values arrive only
 * through the constructors or by reflective filling such as JsonEntity.object, which needs the
 * no-arg constructor.
 */
package com.prisanor.FeiNuoOwner.request.entity;

import java.io.Serializable;

/**
 * 报名下单结果 (saveorder). Travels as the "placeAnOrder" extra and as MyApplication.placeAnOrder;
 * the (id, price) form carries only what paying needs.
 */
public class PlaceAnOrder implements Serializable {
    private int id;
    private double price;
    private String username;
    private String tel;
    private String name;
    private int count;
    /**
     * Times stay as the reply's strings; nothing here parses them.
     */
    private String begintime;
    private String endtime;
    /**
     * ComboBean must stay Serializable, or serializing an order whose combo is set throws
     * NotSerializableException.
     */
    private ComboBean combo;

    public PlaceAnOrder() {
    }

    /**
     * Other fields keep their defaults here: null strings, count 0 and combo null.
     */
    public PlaceAnOrder(int id, double price) {
        this.id = id;
        this.price = price;
    }

    public int getId() {
        return id;
    }

    public double getPrice() {
        return price;
    }

    public String getUsername() {
        return username;
    }

    public String getTel() {
        return tel;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getBegintime() {
        return begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public ComboBean getCombo() {
        return combo;
    }

    public static class ComboBean implements Serializable {
        private String name;
        private double price;

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }
    }
}
