package com.prisanor.FeiNuoOwner.request.contract;

/**
 * 功能： 写留言UI
 */

public interface WriteMessageContract{
    interface Model{

    }

    interface View {
        void showDialog();
        void concealDialog();
        void selecttrends(int result);
    }

    interface Presenter {
        /**
         * Sends the message text together with the user id, the project id and the message type.
         */
        void selecttrends(int user_id,int project_id,String content,int type);
    }
}
