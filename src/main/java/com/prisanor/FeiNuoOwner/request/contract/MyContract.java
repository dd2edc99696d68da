/*
 * Declares the personal centre MVP pair: the Presenter fetches a user by id, and the View gets a
 * UserInfo plus loading show and hide calls.
 */
package com.prisanor.FeiNuoOwner.request.contract;

import com.prisanor.FeiNuoOwner.request.entity.UserInfo;

/**
 * 功能： 个人中心
 */

public interface MyContract {
    interface Model{}

    interface View{
        void showLoading();
        void hideLoading();
        void get_user_info(UserInfo userInfo);

    }

    interface Presenter{
        void get_user_info(int userId);

    }
}
