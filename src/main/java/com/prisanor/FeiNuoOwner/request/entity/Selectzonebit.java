package com.prisanor.FeiNuoOwner.request.entity;

import java.io.Serializable;

/**
 * 项目位置/配套文章 (selectzonebit).
 */
public class Selectzonebit implements Serializable {
    private int id;
    private String img;
    private String title;
    private String content;

    public Selectzonebit() {
    }

    /** id -1 stands for "no entry": LocationCompleteSetFragment then shows its empty state. */
    public Selectzonebit(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
