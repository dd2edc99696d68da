/*
 * Wraps one project item as FthProjectBean inside RetvalueBean; id and name are fixed at
 * construction.
 */
package com.prisanor.FeiNuoOwner.bean;

/**
 * 项目列表的一项 fthProject{id,name}。
 */
public class ProjectBean {

    public static class RetvalueBean {
        private FthProjectBean fthProject;

        /**
         * Stores the nested project by reference, returned as is by getFthProject.
         */
        public RetvalueBean(FthProjectBean fthProject) {
            this.fthProject = fthProject;
        }

        public FthProjectBean getFthProject() {
            return fthProject;
        }

        public static class FthProjectBean {
            private int id;
            private String name;
            /**
             * Not set by the constructor and with no setter, so it keeps Java's default false.
             */
            private boolean check;

            public FthProjectBean(int id, String name) {
                this.id = id;
                this.name = name;
            }

            public String getName() {
                return name;
            }

            public boolean isCheck() {
                return check;
            }
        }
    }
}
