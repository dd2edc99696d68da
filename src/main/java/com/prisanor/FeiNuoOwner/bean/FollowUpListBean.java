/*
 * Holds one follow-up record as five strings fixed at construction; the outer class has no fields
 * of its own and only namespaces RetvalueBean.
 */
package com.prisanor.FeiNuoOwner.bean;

/**
 * 跟进记录。
 */
public class FollowUpListBean {

    public static class RetvalueBean {
        private String addtime;
        private String pname;
        private String records;
        private String user;
        private String mode;

        /**
         * Stores each argument as given, with no null or format checks, so a missing value reaches
         * the getters as null.
         */
        public RetvalueBean(String addtime, String pname, String records, String user, String mode) {
            this.addtime = addtime;
            this.pname = pname;
            this.records = records;
            this.user = user;
            this.mode = mode;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getRecords() {
            return records;
        }

        public String getUser() {
            return user;
        }

        public String getMode() {
            return mode;
        }
    }
}
