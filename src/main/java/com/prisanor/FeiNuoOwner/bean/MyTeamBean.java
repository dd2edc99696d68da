/*
 * Holds a team: leader name, phone and image plus a list of members, each member a TeamBean with
 * an id, counts and contact details fixed at construction.
 */
package com.prisanor.FeiNuoOwner.bean;

import java.util.List;

/**
 * 我的团队：负责人 pname/ptel/pimg 及成员 team。
 */
public class MyTeamBean {

    public static class RetvalueBean {
        private String pname;
        private String ptel;
        private String pimg;
        private List<TeamBean> team;

        /**
         * team is kept by reference, not copied, so getTeam returns the caller's list and any
         * change to it shows up here.
         */
        public RetvalueBean(String pname, String ptel, String pimg, List<TeamBean> team) {
            this.pname = pname;
            this.ptel = ptel;
            this.pimg = pimg;
            this.team = team;
        }

        public List<TeamBean> getTeam() {
            return team;
        }

        public static class TeamBean {
            private int id;
            /**
             * deal and customer are plain int counts; they come back exactly as passed, with no
             * range check, so a negative value is returned unchanged.
             */
            private int deal;
            private String tel;
            private String name;
            private String img;
            private int customer;
            /**
             * type is an int with no constants declared in this class.
             */
            private int type;

            public TeamBean(int id, int deal, String tel, String name, String img, int customer, int type) {
                this.id = id;
                this.deal = deal;
                this.tel = tel;
                this.name = name;
                this.img = img;
                this.customer = customer;
                this.type = type;
            }

            public int getId() {
                return id;
            }

            public int getDeal() {
                return deal;
            }

            public String getTel() {
                return tel;
            }

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public int getCustomer() {
                return customer;
            }

            public int getType() {
                return type;
            }
        }
    }
}
