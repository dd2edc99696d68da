/*
 * Holds one page of house-type entries, each with image, name, type and dimension strings.
 */
package com.prisanor.FeiNuoOwner.request.entity;

import java.util.List;

/**
 * 项目户型 (selecthousetype), one page of house types.
 */
public class Selecthousetype {
    /**
     * Stays null when the reply has no list array.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String img;
        private String name;
        private String type;
        private String dimension;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getDimension() {
            return dimension;
        }
    }
}
