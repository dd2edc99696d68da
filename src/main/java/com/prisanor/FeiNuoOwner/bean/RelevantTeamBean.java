/*
 * Holds one related team member as six values fixed at construction and exposed through getters;
 * the outer class is a namespace only.
 */
package com.prisanor.FeiNuoOwner.bean;

/**
 * 客户的相关团队成员。
 */
public class RelevantTeamBean {

    public static class RetvalueBean {
        /**
         * ascription is an int and type a String; neither is mapped to constants here, so their
         * meaning lives in the code that reads them.
         */
        private int ascription;
        private String name;
        private String tel;
        private String pname;
        private String img;
        private String type;

        public RetvalueBean(int ascription, String name, String tel, String pname, String img, String type) {
            this.ascription = ascription;
            this.name = name;
            this.tel = tel;
            this.pname = pname;
            this.img = img;
            this.type = type;
        }

        public int getAscription() {
            return ascription;
        }

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getPname() {
            return pname;
        }

        public String getImg() {
            return img;
        }

        public String getType() {
            return type;
        }
    }
}
