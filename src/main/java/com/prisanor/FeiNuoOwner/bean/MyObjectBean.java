/*
 * Holds one of the user's projects as a ProjectBean nested two levels deep; RetvalueBean adds no
 * fields and serves only as a namespace. All values are fixed at construction and read through
 * getters.
 */
package com.prisanor.FeiNuoOwner.bean;

/**
 * 我的项目（洽谈中/已成交）的一项。
 */
public class MyObjectBean {

    public static class RetvalueBean {

        public static class ProjectBean {
            private int id;
            private String addtime;
            private String adviserName;
            private String pojectStatus;
            private String pname;
            private String adviserTel;
            /**
             * purchase is a double, so totals of it may carry binary rounding; round before
             * display.
             */
            private double purchase;
            private int pid;
            /**
             * room is free text and is not parsed here.
             */
            private String room;

            /**
             * Nine positional parameters, several of them String, are stored as given; no value is
             * checked, so nulls reach the getters.
             */
            public ProjectBean(int id, String addtime, String adviserName, String pojectStatus, String pname,
                               String adviserTel, double purchase, int pid, String room) {
                this.id = id;
                this.addtime = addtime;
                this.adviserName = adviserName;
                this.pojectStatus = pojectStatus;
                this.pname = pname;
                this.adviserTel = adviserTel;
                this.purchase = purchase;
                this.pid = pid;
                this.room = room;
            }

            public int getId() {
                return id;
            }

            public String getAdviserName() {
                return adviserName;
            }

            public String getPojectStatus() {
                return pojectStatus;
            }

            public String getPname() {
                return pname;
            }

            public String getAdviserTel() {
                return adviserTel;
            }

            public double getPurchase() {
                return purchase;
            }

            public String getRoom() {
                return room;
            }
        }
    }
}
