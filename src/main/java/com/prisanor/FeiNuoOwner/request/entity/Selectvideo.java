package com.prisanor.FeiNuoOwner.request.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 项目视频 (selectvideo), one page of videos. The items travel as an ArrayList extra.
 */
public class Selectvideo {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String img;
        private String route;
        private String title;

        public String getImg() {
            return img;
        }

        public String getRoute() {
            return route;
        }

        public String getTitle() {
            return title;
        }
    }
}
