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
        void selecttrends(int userId);
    }

    interface Presenter {
        /**
         * Sends the message text together with paging values and the project id.
         */
        void selecttrends(int pageNum,int pageSize,String msgContent,int projectId);
    }
}
