package com.prisanor.FeiNuoOwner.request.entity;

/**
 * 品鉴套餐: one package of a tasting event (selecttaseingcombo). No screen reads a field of it yet;
 * id, name and price are the package's identity as the order's combo shows it.
 */
public class PackageInfo {
    private int id;
    private String name;
    private double price;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }
}
