/*
 * Response shape for the order list. OrderBean only namespaces RetvalueBean, which wraps a List of
 * ListBean rows. getList hands back the stored list itself rather than a copy, so appending rows
 * to it for load-more grows the same list the bean holds.
 */
package com.prisanor.FeiNuoOwner.bean.my;

import java.util.List;

/**
 * 订单列表 retvalue{list}，加载更多时向 list 追加。status：1 已完成，2 已取消，3 待支付（diff 为剩余支付时间）。
 */
public class OrderBean {

    public static class RetvalueBean {
        /**
         * Holds whatever list the constructor received. If that was null, getList returns null and
         * any append on it throws NullPointerException.
         */
        private List<ListBean> list;

        public RetvalueBean(List<ListBean> list) {
            this.list = list;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String endtime;
            private String taseingname;
            private String comboname;
            private int count;
            private String pay_failed_time;
            private int status;
            /**
             * This is an int here but a long in OrderDetailBean, so a remaining time above
             * 2147483647 fits only in the detail bean.
             */
            private int diff;
            private String begintime;
            private String tel;
            private int id;
            /**
             * Both prices are double, so decimal amounts are approximate: for example, 0.1 + 0.2
             * gives 0.30000000000000004.
             */
            private double comboprice;
            private double price;
            private String name;
            private String ordercode;

            /**
             * Takes all fourteen fields by position with no checks. Several neighbouring arguments
             * are Strings, such as endtime, taseingname and comboname, so swapping two of them
             * still compiles.
             */
            public ListBean(String endtime, String taseingname, String comboname, int count, String pay_failed_time, int status, int diff,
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

            public String getTaseingname() {
                return taseingname;
            }

            public int getCount() {
                return count;
            }

            public String getPay_failed_time() {
                return pay_failed_time;
            }

            public int getDiff() {
                return diff;
            }

            public int getId() {
                return id;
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
}
