/*
 * Describes one subscribed unit as nine values fixed at construction and exposed through read-only
 * getters; the outer class is only a namespace for RetvalueBean.
 */
package com.prisanor.FeiNuoOwner.bean;

/**
 * 客户在项目中认购的房源。
 */
public class HouseInfoBean {

    public static class RetvalueBean {
        private String room_number;
        private int id;
        /**
         * Amounts are doubles, so sums can carry binary rounding, for example 0.1 + 0.2 gives
         * 0.30000000000000004; round or format before showing them.
         */
        private double price;
        /**
         * percent is kept as text, so no arithmetic is done on it here.
         */
        private String percent;
        private double purchase_m;
        /**
         * Times stay as raw strings with no parsing, so sorting by date means parsing them first.
         */
        private String subscribetime;
        private int projectid;
        private String projectname;
        private int stauts;

        public RetvalueBean(String room_number, int id, double price, String percent, double purchase_m,
                            String subscribetime, int projectid, String projectname, int stauts) {
            this.room_number = room_number;
            this.id = id;
            this.price = price;
            this.percent = percent;
            this.purchase_m = purchase_m;
            this.subscribetime = subscribetime;
            this.projectid = projectid;
            this.projectname = projectname;
            this.stauts = stauts;
        }

        public String getRoom_number() {
            return room_number;
        }

        public double getPrice() {
            return price;
        }

        public String getPercent() {
            return percent;
        }

        public double getPurchase_m() {
            return purchase_m;
        }

        public String getSubscribetime() {
            return subscribetime;
        }

        public int getStauts() {
            return stauts;
        }
    }
}
