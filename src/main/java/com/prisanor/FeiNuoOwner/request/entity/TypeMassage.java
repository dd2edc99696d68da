package com.prisanor.FeiNuoOwner.request.entity;

/**
 * 项目留言 (typemassage), one entry of the list: the writer's name and avatar, the text and its time.
 */
public class TypeMassage {
    private String name;
    private String img;
    private String content;
    private String addtime;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }

    public String getAddtime() {
        return addtime;
    }
}
