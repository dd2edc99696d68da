/*
 * Splits customers into starred and all entries, each entry an id and a name. StarBean and AllBean
 * have identical shapes but are separate types, so the two lists cannot be mixed without copying.
 */
package com.prisanor.FeiNuoOwner.bean;

import java.util.List;

/**
 * 客户列表：星标客户 star 与全部客户 all。
 */
public class ListCustomerBean {
    private List<StarBean> starBeanList;
    private List<AllBean> allBeanList;

    /**
     * Keeps the given lists, not copies, so changes made through either getter are seen by every
     * holder of this object.
     */
    public ListCustomerBean(List<StarBean> starBeanList, List<AllBean> allBeanList) {
        this.starBeanList = starBeanList;
        this.allBeanList = allBeanList;
    }

    public List<StarBean> getStarBeanList() {
        return starBeanList;
    }

    public List<AllBean> getAllBeanList() {
        return allBeanList;
    }

    public static class StarBean {
        private int id;
        private String name;

        public StarBean(int id, String name) {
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

    public static class AllBean {
        private int id;
        private String name;

        public AllBean(int id, String name) {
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
