package com.prisanor.FeiNuoOwner.request.entity;

/**
 * 用户信息 (get_user_info): the name and phone used for bookings.
 */
public class UserInfo {
    private String name;
    private String tel;

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }
}
