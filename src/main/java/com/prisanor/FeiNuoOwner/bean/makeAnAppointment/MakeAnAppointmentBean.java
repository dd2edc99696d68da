/*
 * Mutable form holder that gathers appointment choices one setter at a time. Project and package
 * are each kept twice, once as display text and once as an int id. Nothing here ties a name to its
 * id, so callers must set both of a pair together or they can disagree.
 */
package com.prisanor.FeiNuoOwner.bean.makeAnAppointment;

/**
 * 预约表单：客户、项目、套餐与人数。
 */
public class MakeAnAppointmentBean {
    private String tasting;
    private String neme;
    private String phoneNumber;
    /**
     * Kept as text, so turning it into a number and checking its range is left to whoever reads
     * it.
     */
    private String numberOfPeople;
    private String project;
    /**
     * An int defaults to 0 until setProjectId runs, so an unset id cannot be told apart from an id
     * of 0.
     */
    private int projectId;
    private String packageName;
    /**
     * Same default as projectId: it reads 0 until setPackageId is called.
     */
    private int packageId;

    public String getTasting() {
        return tasting;
    }

    public void setTasting(String tasting) {
        this.tasting = tasting;
    }

    public String getNeme() {
        return neme;
    }

    public void setNeme(String neme) {
        this.neme = neme;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getNumberOfPeople() {
        return numberOfPeople;
    }

    public void setNumberOfPeople(String numberOfPeople) {
        this.numberOfPeople = numberOfPeople;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }
}
