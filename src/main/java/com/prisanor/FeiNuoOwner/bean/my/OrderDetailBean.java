/*
 * Detail response for one order. RetvalueBean receives all fourteen fields once in its constructor
 * and offers only getters, so an instance never changes after it is built. Its fields match
 * OrderBean's ListBean except diff, which is a long here.
 */
package com.prisanor.FeiNuoOwner.bean.my;

/**
 * 订单详情。status：1 已完成，2 已取消，3 待支付（diff 为剩余支付时间）。
 */
public class OrderDetailBean {

    public static class RetvalueBean {
        private String endtime;
        private String taseingname;
        private String comboname;
        private int count;
        private String pay_failed_time;
        private int status;
        /**
         * Being a long, it can hold values above 2147483647, which the list row's int diff cannot.
         */
        private long diff;
        private String begintime;
        private String tel;
        private int id;
        /**
         * Stored as double, so money values are approximations; for example, 0.1 + 0.2 yields
         * 0.30000000000000004.
         */
        private double comboprice;
        private double price;
        private String name;
        private String ordercode;

        /**
         * Arguments are positional with no validation. An int passed for diff widens to long
         * without a cast, and adjacent String parameters can be swapped without any compile error.
         */
        public RetvalueBean(String endtime, String taseingname, String comboname, int count, String pay_failed_time, int status, long diff,
                            String begintime, String tel, int id, double comboprice, double price, String name, String ordercode) {
            this.endtime = endtime;
            this.taseingname = taseingname;
            this.comboname = comboname;
            this.count = count;
            this.pay_failed_time = pay_failed_time;
            this.status = status;
            this.diff = diff;
            this.begintime = begintime;
            this.tel = tel;
            this.id = id;
            this.comboprice = comboprice;
            this.price = price;
            this.name = name;
            this.ordercode = ordercode;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getTaseingname() {
            return taseingname;
        }

        public String getComboname() {
            return comboname;
        }

        public int getCount() {
            return count;
        }

        public String getPay_failed_time() {
            return pay_failed_time;
        }

        /**
         * Values outside 1 to 3 pass through unchanged, because nothing here checks them.
         */
        public int getStatus() {
            return status;
        }

        public long getDiff() {
            return diff;
        }

        public String getBegintime() {
            return begintime;
        }

        public String getTel() {
            return tel;
        }

        public double getComboprice() {
            return comboprice;
        }

        public double getPrice() {
            return price;
        }

        public String getName() {
            return name;
        }

        public String getOrdercode() {
            return ordercode;
        }
    }
}
