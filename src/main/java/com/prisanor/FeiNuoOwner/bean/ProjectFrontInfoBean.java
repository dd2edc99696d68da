/*
 * Holds pre-visit trip details in DataBean, whose six values are fixed at construction. Only
 * DataBean is Serializable, so it, not the outer class, is what can go into an Intent.
 */
package com.prisanor.FeiNuoOwner.bean;

import java.io.Serializable;

/**
 * 客户到访前的行程信息，dd_mode 为出行方式（0~6）。
 */
public class ProjectFrontInfoBean {

    public static class DataBean implements Serializable {
        private String beizhu;
        private String jz_address;
        private String jz_time;
        private int bm_id;
        /**
         * Stored as an int here while SubmitBean keeps dd_mode as a String, so moving the value
         * between them needs a conversion such as String.valueOf.
         */
        private int dd_mode;
        private String visit_time;

        public DataBean(String beizhu, String jz_address, String jz_time, int bm_id, int dd_mode, String visit_time) {
            this.beizhu = beizhu;
            this.jz_address = jz_address;
            this.jz_time = jz_time;
            this.bm_id = bm_id;
            this.dd_mode = dd_mode;
            this.visit_time = visit_time;
        }

        public String getBeizhu() {
            return beizhu;
        }

        public String getJz_address() {
            return jz_address;
        }

        public String getJz_time() {
            return jz_time;
        }

        public int getBm_id() {
            return bm_id;
        }

        public int getDd_mode() {
            return dd_mode;
        }

        public String getVisit_time() {
            return visit_time;
        }
    }
}
