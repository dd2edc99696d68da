/*
 * Customer detail record: every field is set once by the constructor and read back through
 * getters, with no setters.
 */
package com.prisanor.FeiNuoOwner.bean;

/**
 * 客户详情，projectStatus 为 1~15 的进度。
 */
public class CustomerInfoBean {

    public static class RetvalueBean {
        private int id;
        /**
         * Stored as given; the constructor does not check the 1 to 15 range.
         */
        private int projectStatus;
        private String identity;
        private int paid;
        private String appreciation;
        private String tel;
        private String name;
        private String setmeal;
        private String pname;
        private int pid;
        private int type;

        /**
         * Takes eleven arguments in field order. id, projectStatus, paid, pid and type are ints
         * and the rest are strings, so swapping neighbouring strings such as tel and name still
         * compiles.
         */
        public RetvalueBean(int id, int projectStatus, String identity, int paid, String appreciation, String tel,
                            String name, String setmeal, String pname, int pid, int type) {
            this.id = id;
            this.projectStatus = projectStatus;
            this.identity = identity;
            this.paid = paid;
            this.appreciation = appreciation;
            this.tel = tel;
            this.name = name;
            this.setmeal = setmeal;
            this.pname = pname;
            this.pid = pid;
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public int getProjectStatus() {
            return projectStatus;
        }

        public String getIdentity() {
            return identity;
        }

        public int getPaid() {
            return paid;
        }

        public String getAppreciation() {
            return appreciation;
        }

        public String getTel() {
            return tel;
        }

        public String getName() {
            return name;
        }

        public String getSetmeal() {
            return setmeal;
        }

        public String getPname() {
            return pname;
        }

        public int getPid() {
            return pid;
        }

        public int getType() {
            return type;
        }
    }
}
