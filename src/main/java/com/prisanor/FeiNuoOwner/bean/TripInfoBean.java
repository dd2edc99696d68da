/*
 * Holds a saved trip record in DataBean: head counts, the jz_ fields, notes and a list of
 * companions as RyJsonBean. DataBean is read-only after construction, while RyJsonBean has setters
 * and is Serializable because SubmitBean keeps a list of them. Many fields match SubmitBean by
 * name and type, so a form can be pre-filled by passing getter results to its setters.
 */
package com.prisanor.FeiNuoOwner.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 出行情况：人数、接站信息及同行人员 ry_json。
 */
public class TripInfoBean {

    public static class DataBean {
        private int status;
        private int id;
        /**
         * The counts are plain ints, returned as passed with no range check.
         */
        private int lr_num;
        private int home_num;
        private String dd_mode;
        private String beizhu;
        private String jz_time;
        private int bm_id;
        private int xh_num;
        private String jz_addrss;
        private int df_num;
        private String lead_personnel;
        /**
         * Kept by reference; getRy_json returns this very list, which is null if null was given,
         * so check before iterating.
         */
        private List<RyJsonBean> ry_json;

        /**
         * Thirteen positional parameters, many of them int or String side by side, are stored
         * unchanged; swapping two of the same type compiles silently.
         */
        public DataBean(int status, int id, int lr_num, int home_num, String dd_mode, String beizhu, String jz_time,
                        int bm_id, int xh_num, String jz_addrss, int df_num, String lead_personnel,
                        List<RyJsonBean> ry_json) {
            this.status = status;
            this.id = id;
            this.lr_num = lr_num;
            this.home_num = home_num;
            this.dd_mode = dd_mode;
            this.beizhu = beizhu;
            this.jz_time = jz_time;
            this.bm_id = bm_id;
            this.xh_num = xh_num;
            this.jz_addrss = jz_addrss;
            this.df_num = df_num;
            this.lead_personnel = lead_personnel;
            this.ry_json = ry_json;
        }

        public int getStatus() {
            return status;
        }

        public int getLr_num() {
            return lr_num;
        }

        public int getHome_num() {
            return home_num;
        }

        public String getDd_mode() {
            return dd_mode;
        }

        public String getBeizhu() {
            return beizhu;
        }

        public String getJz_time() {
            return jz_time;
        }

        public int getXh_num() {
            return xh_num;
        }

        public String getJz_addrss() {
            return jz_addrss;
        }

        public int getDf_num() {
            return df_num;
        }

        public List<RyJsonBean> getRy_json() {
            return ry_json;
        }

        /**
         * 同行人员：id 为证件号，type 为关系。
         */
        public static class RyJsonBean implements Serializable {
            private String id;
            private String name;
            private String tel;
            private String type;

            /**
             * Each field can be replaced later through its setter, so one companion can be edited
             * in place inside a list that SubmitBean holds.
             */
            public RyJsonBean(String id, String name, String tel, String type) {
                this.id = id;
                this.name = name;
                this.tel = tel;
                this.type = type;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
