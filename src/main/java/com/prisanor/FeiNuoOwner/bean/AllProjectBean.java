/*
 * A project entry for a filter list: id and name are fixed at construction, and only check can
 * change afterwards.
 */
package com.prisanor.FeiNuoOwner.bean;

/**
 * 全部项目列表的一项 fthProject{id,name}，check 为筛选时的选中状态。
 */
public class AllProjectBean {

    public static class RetvalueBean {

        public static class FthProjectBean {
            private int id;
            private String name;
            /**
             * Starts false, so a new entry stays unchecked until setCheck is called.
             */
            private boolean check;

            public FthProjectBean(int id, String name) {
                this.id = id;
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
