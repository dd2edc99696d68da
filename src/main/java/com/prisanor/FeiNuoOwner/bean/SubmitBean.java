/*
 * Collects the trip form as mutable fields filled through setters, then passed along as one
 * Serializable object. Unset ints read 0 and unset strings read null, so a caller cannot tell an
 * int left empty from one set to 0.
 */
package com.prisanor.FeiNuoOwner.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 出行情况的提交表单（MyApplication.bean），字段名即提交的键名，放入 Intent（"bean"）。
 */
public class SubmitBean implements Serializable {
    /**
     * Starts as an empty ArrayList, so getRy_json does not return null unless setRy_json(null) is
     * called; the getter returns the live list, so adding to it changes the form directly.
     */
    private List<TripInfoBean.DataBean.RyJsonBean> ry_json = new ArrayList<>();
    private String jz_time;
    private String jz_addrss;
    private int xh_num;
    private int lr_num;
    private int home_num;
    private int df_num;
    /**
     * dd_mode is a String here but an int in ProjectFrontInfoBean.DataBean, so copying between
     * them needs a conversion.
     */
    private String dd_mode;
    private String beizhu;
    private int operator;
    private int userid;
    private int bm_id;
    private int status;

    public List<TripInfoBean.DataBean.RyJsonBean> getRy_json() {
        return ry_json;
    }

    /**
     * Replaces the list by reference; for the bean to serialize, the list passed in must itself be
     * serializable, as ArrayList is, and its RyJsonBean items implement Serializable.
     */
    public void setRy_json(List<TripInfoBean.DataBean.RyJsonBean> ry_json) {
        this.ry_json = ry_json;
    }

    public String getJz_time() {
        return jz_time;
    }

    public void setJz_time(String jz_time) {
        this.jz_time = jz_time;
    }

    public String getJz_addrss() {
        return jz_addrss;
    }

    public void setJz_addrss(String jz_addrss) {
        this.jz_addrss = jz_addrss;
    }

    public int getXh_num() {
        return xh_num;
    }

    public void setXh_num(int xh_num) {
        this.xh_num = xh_num;
    }

    public int getLr_num() {
        return lr_num;
    }

    public void setLr_num(int lr_num) {
        this.lr_num = lr_num;
    }

    public int getHome_num() {
        return home_num;
    }

    public void setHome_num(int home_num) {
        this.home_num = home_num;
    }

    public int getDf_num() {
        return df_num;
    }

    public void setDf_num(int df_num) {
        this.df_num = df_num;
    }

    public String getDd_mode() {
        return dd_mode;
    }

    public void setDd_mode(String dd_mode) {
        this.dd_mode = dd_mode;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public int getOperator() {
        return operator;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getBm_id() {
        return bm_id;
    }

    public void setBm_id(int bm_id) {
        this.bm_id = bm_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
