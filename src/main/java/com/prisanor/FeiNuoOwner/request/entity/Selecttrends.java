/*
 * Holds one page of trend articles, each a title, cover image and body string.
 */
package com.prisanor.FeiNuoOwner.request.entity;

import java.util.List;

/**
 * 项目动态 (selecttrends), one page of articles; content is the article's HTML.
 */
public class Selecttrends {
    /**
     * Elements that are not JSON objects are dropped by JsonEntity.list, not kept as null.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title;
        private String img;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getContent() {
            return content;
        }
    }
}
