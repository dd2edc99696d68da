/*
 * Wraps a message list inside DataBean; each ListBean holds text, a time and a numeric type fixed
 * at construction.
 */
package com.prisanor.FeiNuoOwner.bean;

import java.util.List;

/**
 * 消息列表 data{list}，加载更多时向 list 追加。
 */
public class MessageListBean {

    public static class DataBean {
        private List<ListBean> list;

        /**
         * Keeps the caller's list itself, so getList hands back that same list and items appended
         * to it become part of this bean.
         */
        public DataBean(List<ListBean> list) {
            this.list = list;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String content;
            private int id;
            private String addtime;
            /**
             * type is an int with no constants declared here, so its meaning lives in the code
             * that switches on it.
             */
            private int type;
            private int toid;

            public ListBean(String content, int id, String addtime, int type, int toid) {
                this.content = content;
                this.id = id;
                this.addtime = addtime;
                this.type = type;
                this.toid = toid;
            }

            public String getContent() {
                return content;
            }

            public String getAddtime() {
                return addtime;
            }

            public int getType() {
                return type;
            }
        }
    }
}
