/*
 * Customer analysis result: six integer counts set by the constructor and a list of num and name
 * pairs.
 */
package com.prisanor.FeiNuoOwner.bean;

import java.util.List;

/**
 * 客户分析：六类意向人数及各项 {num,name} 列表。
 */
public class CustomerAnalysisBean {

    public static class RetvalueBean {
        private int invest;
        private int yanglao;
        private int personal;
        private int abroad;
        private int scenic;
        private int culture;
        private List<ListBean> list;

        /**
         * Arguments follow field order; of all the fields, only list has a getter.
         */
        public RetvalueBean(int invest, int yanglao, int personal, int abroad, int scenic, int culture, List<ListBean> list) {
            this.invest = invest;
            this.yanglao = yanglao;
            this.personal = personal;
            this.abroad = abroad;
            this.scenic = scenic;
            this.culture = culture;
            this.list = list;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One named entry and its count, both fixed at construction.
         */
        public static class ListBean {
            private int num;
            private String name;

            public ListBean(int num, String name) {
                this.num = num;
                this.name = name;
            }

            public int getNum() {
                return num;
            }

            public String getName() {
                return name;
            }
        }
    }
}
