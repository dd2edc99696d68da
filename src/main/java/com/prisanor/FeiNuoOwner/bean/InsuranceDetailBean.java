/*
 * Holds one policy's details as eleven values fixed at construction and read through getters; the
 * outer class is a namespace only. The field set and constructor order match
 * InsuranceListBean.RetvalueBean.FthinsuranceBean, so the same values can be passed to either in
 * the same order.
 */
package com.prisanor.FeiNuoOwner.bean;

/**
 * 保单详情。
 */
public class InsuranceDetailBean {

    public static class RetvalueBean {
        private int id;
        private int key_id;
        private String name;
        private String identity;
        /**
         * addtime, effective_time and due_time are plain strings; nothing here parses or compares
         * them, so checking whether a policy has expired is left to callers.
         */
        private String addtime;
        private String policy_number;
        private String marketing_unit;
        private String effective_time;
        private String due_time;
        private String company;
        private String content;

        /**
         * No argument is checked, so null strings pass through and come back from the getters as
         * null.
         */
        public RetvalueBean(int id, int key_id, String name, String identity, String addtime, String policy_number,
                            String marketing_unit, String effective_time, String due_time, String company, String content) {
            this.id = id;
            this.key_id = key_id;
            this.name = name;
            this.identity = identity;
            this.addtime = addtime;
            this.policy_number = policy_number;
            this.marketing_unit = marketing_unit;
            this.effective_time = effective_time;
            this.due_time = due_time;
            this.company = company;
            this.content = content;
        }

        public String getName() {
            return name;
        }

        public String getIdentity() {
            return identity;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getPolicy_number() {
            return policy_number;
        }

        public String getMarketing_unit() {
            return marketing_unit;
        }

        public String getEffective_time() {
            return effective_time;
        }

        public String getDue_time() {
            return due_time;
        }

        public String getCompany() {
            return company;
        }

        public String getContent() {
            return content;
        }
    }
}
