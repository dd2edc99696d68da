/*
 * Holds one first-level tag as an id, a name and a pid, all set once in the constructor and never
 * changed.
 */
package com.prisanor.FeiNuoOwner.bean;

/**
 * 一级标签。
 */
public class OneMarkBean {

    public static class RetvalueBean {
        private int id;
        private String name;
        private int pid;

        public RetvalueBean(int id, String name, int pid) {
            this.id = id;
            this.name = name;
            this.pid = pid;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
