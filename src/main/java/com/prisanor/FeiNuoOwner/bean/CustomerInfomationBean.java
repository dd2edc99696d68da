/*
 * Three nested records with no setters: the customer profile, the tag groups in lable, and the
 * tags within each group. The profile getters cover some text fields and the group list, and each
 * group exposes its class name and tags.
 */
package com.prisanor.FeiNuoOwner.bean;

import java.util.List;

/**
 * 客户资料及标签分组 lable（每组 class、classid 与其标签 label）。
 */
public class CustomerInfomationBean {

    public static class RetvalueBean {
        private int id;
        private String identity;
        private String sex;
        private String complete;
        private String address;
        private String select;
        private int age;
        private String tel;
        private String name;
        private String note;
        private List<LableBean> lable;
        private int power;

        /**
         * Takes twelve arguments in field order. The int age sits between the select and tel
         * strings, and power comes last after the list.
         */
        public RetvalueBean(int id, String identity, String sex, String complete, String address, String select, int age,
                            String tel, String name, String note, List<LableBean> lable, int power) {
            this.id = id;
            this.identity = identity;
            this.sex = sex;
            this.complete = complete;
            this.address = address;
            this.select = select;
            this.age = age;
            this.tel = tel;
            this.name = name;
            this.note = note;
            // Stored as passed, and getLable returns this same list.
            this.lable = lable;
            this.power = power;
        }

        public String getIdentity() {
            return identity;
        }

        public String getComplete() {
            return complete;
        }

        public String getAddress() {
            return address;
        }

        public String getSelect() {
            return select;
        }

        public String getNote() {
            return note;
        }

        public List<LableBean> getLable() {
            return lable;
        }

        public static class LableBean {
            // JSON 键为 "class"
            private String classX;
            /**
             * classid has no getter, so only the class name and the tag list are readable from
             * outside.
             */
            private int classid;
            private List<LabelBean> label;

            public LableBean(String classX, int classid, List<LabelBean> label) {
                this.classX = classX;
                this.classid = classid;
                this.label = label;
            }

            /**
             * The field is named classX and stands for the JSON key "class".
             */
            public String getClassX() {
                return classX;
            }

            public List<LabelBean> getLabel() {
                return label;
            }

            public static class LabelBean {
                /**
                 * labelid has no getter; only the tag text can be read.
                 */
                private int labelid;
                private String label;

                public LabelBean(int labelid, String label) {
                    this.labelid = labelid;
                    this.label = label;
                }

                public String getLabel() {
                    return label;
                }
            }
        }
    }
}
