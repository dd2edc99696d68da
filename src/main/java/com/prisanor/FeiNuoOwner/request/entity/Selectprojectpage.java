/*
 * Holds one project card: id, image, name, three text sections, recommend as an int and the
 * reception process text.
 */
package com.prisanor.FeiNuoOwner.request.entity;

/**
 * 首页项目列表的一项 (selectprojectpage).
 */
public class Selectprojectpage {
    /**
     * A JSON value such as "7" or 7.0 becomes 7 when filled by JsonEntity.
     */
    private int id;
    private String img;
    private String name;
    private String selling_points;
    private String oldandnewcontent;
    private String distributioncontent;
    /**
     * A non-numeric value leaves this at 0; 1.9 truncates to 1.
     */
    private int recommend;
    private String reception_process;

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getSelling_points() {
        return selling_points;
    }

    public String getOldandnewcontent() {
        return oldandnewcontent;
    }

    public String getDistributioncontent() {
        return distributioncontent;
    }

    public int getRecommend() {
        return recommend;
    }

    public String getReception_process() {
        return reception_process;
    }
}
