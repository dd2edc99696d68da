/*
 * Wraps the list of id and name project entries found under retvalue, each entry fixed at
 * construction.
 */
package com.prisanor.FeiNuoOwner.bean;

import java.util.List;

/**
 * 项目列表 retvalue{list:[{id,name}]}，分页时向 list 追加。
 */
public class ColonelProjectbean {

    public static class RetvalueBean {
        private List<ListBean> list;

        public RetvalueBean(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Returns the stored list itself, so appending a further page to it changes this bean's
         * contents.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String name;

            public ListBean(int id, String name) {
                this.id = id;
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
