/*
 * Holds one unit of a project as a room number, ids, a name and an amount, all fixed at
 * construction and read through getters.
 */
package com.prisanor.FeiNuoOwner.bean;

/**
 * 我的项目详情中的一套房源。
 */
public class ProjectDetailBean {

    public static class RetvalueBean {
        private String room_number;
        private int id;
        /**
         * Kept as double, so summing several units may show binary rounding; round before display.
         */
        private double purchase_m;
        private int projectid;
        private String projectname;

        public RetvalueBean(String room_number, int id, double purchase_m, int projectid, String projectname) {
            this.room_number = room_number;
            this.id = id;
            this.purchase_m = purchase_m;
            this.projectid = projectid;
            this.projectname = projectname;
        }

        public String getRoom_number() {
            return room_number;
        }

        public double getPurchase_m() {
            return purchase_m;
        }
    }
}
