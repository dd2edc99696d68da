/*
 * Models one entry of a policy list as a policy object plus a type string, both fixed at
 * construction. The nested FthinsuranceBean keeps the same eleven fields in the same constructor
 * order as InsuranceDetailBean.RetvalueBean, and exposes id, name, number and the two dates
 * through getters.
 */
package com.prisanor.FeiNuoOwner.bean;

/**
 * 保单列表的一项：保单 fthinsurance 及类型 type。
 */
public class InsuranceListBean {

    public static class RetvalueBean {
        /**
         * Stored by reference, so getFthinsurance returns the same object the constructor got, or
         * null if null was passed.
         */
        private FthinsuranceBean fthinsurance;
        private String type;

        public RetvalueBean(FthinsuranceBean fthinsurance, String type) {
            this.fthinsurance = fthinsurance;
            this.type = type;
        }

        public FthinsuranceBean getFthinsurance() {
            return fthinsurance;
        }

        public static class FthinsuranceBean {
            private int id;
            private int key_id;
            private String name;
            private String identity;
            private String addtime;
            private String policy_number;
            private String marketing_unit;
            /**
             * effective_time and due_time are raw strings, read back unparsed.
             */
            private String effective_time;
            private String due_time;
            private String company;
            private String content;

            /**
             * Assigns each argument unchanged; the eleven parameters are positional and mostly
             * String, so swapping two of them compiles without complaint.
             */
            public FthinsuranceBean(int id, int key_id, String name, String identity, String addtime, String policy_number,
                                    String marketing_unit, String effective_time, String due_time, String company,
                                    String content) {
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

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPolicy_number() {
                return policy_number;
            }

            public String getEffective_time() {
                return effective_time;
            }

            public String getDue_time() {
                return due_time;
            }
        }
    }
}
