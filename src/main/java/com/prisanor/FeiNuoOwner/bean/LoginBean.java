/*
 * Represents the signed-in user as eight values fixed at construction; with no setters, updating
 * any of them means building a new instance.
 */
package com.prisanor.FeiNuoOwner.bean;

/**
 * 登录及用户信息接口返回的用户。
 */
public class LoginBean {
    private int id;
    private String tel;
    private String img;
    private String name;
    private String imei;
    /**
     * Plain ints have no null state, so whatever builds this object must supply a value for each
     * of provinceid, cityid and areaid.
     */
    private int provinceid;
    private int cityid;
    private int areaid;

    public LoginBean(int id, String tel, String img, String name, String imei, int provinceid, int cityid, int areaid) {
        this.id = id;
        this.tel = tel;
        this.img = img;
        this.name = name;
        this.imei = imei;
        this.provinceid = provinceid;
        this.cityid = cityid;
        this.areaid = areaid;
    }

    public int getId() {
        return id;
    }

    public String getTel() {
        return tel;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getImei() {
        return imei;
    }

    public int getProvinceid() {
        return provinceid;
    }

    public int getCityid() {
        return cityid;
    }

    public int getAreaid() {
        return areaid;
    }
}
