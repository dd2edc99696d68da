/*
 * Holds one page of rendering images as single-field entries.
 */
package com.prisanor.FeiNuoOwner.request.entity;

import java.util.List;

/**
 * 效果图列表 (selectrendering), one page of rendering images.
 */
public class Selectrendering {
    /**
     * Null when the reply has no list array.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
