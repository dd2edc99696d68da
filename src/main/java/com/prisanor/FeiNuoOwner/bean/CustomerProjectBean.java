/*
 * Three-level record: a customer, the projects they take part in, and for each project the team
 * listed with it. Every field is set by a constructor, and the nested lists are stored and
 * returned as given, so callers reach team members through getProject and then getTeam.
 */
package com.prisanor.FeiNuoOwner.bean;

import java.util.List;

/**
 * 客户及其参与的项目，每个项目带相关团队 team。
 */
public class CustomerProjectBean {

    public static class RetvalueBean {
        private int id;
        private String sex;
        private String address;
        private int age;
        private String tel;
        private String name;
        /**
         * star and follow, like sex, address, age, tel and name, have no getter; among the
         * customer fields only id and project are readable.
         */
        private int star;
        private String follow;
        private List<ProjectBean> project;

        /**
         * Takes nine arguments in field order: id, sex, address, age, tel, name, star, follow,
         * project. The ints age and star sit among strings, so moving one string argument still
         * compiles.
         */
        public RetvalueBean(int id, String sex, String address, int age, String tel, String name, int star, String follow,
                            List<ProjectBean> project) {
            this.id = id;
            this.sex = sex;
            this.address = address;
            this.age = age;
            this.tel = tel;
            this.name = name;
            this.star = star;
            this.follow = follow;
            this.project = project;
        }

        public int getId() {
            return id;
        }

        public List<ProjectBean> getProject() {
            return project;
        }

        public static class ProjectBean {
            private int id;
            private String addtime;
            /**
             * status is an int kept apart from the text pojectStatus, and only the text has a
             * getter.
             */
            private int status;
            private String pojectStatus;
            private String pname;
            private String hous;
            private int pid;
            /**
             * Held as a plain string like addtime; no date parsing is done here.
             */
            private String visitTime;
            private List<TeamBean> team;

            /**
             * Arguments follow field order, with id, status and pid the only ints. addtime and
             * visitTime are taken as strings without checking their format.
             */
            public ProjectBean(int id, String addtime, int status, String pojectStatus, String pname, String hous, int pid,
                               String visitTime, List<TeamBean> team) {
                this.id = id;
                this.addtime = addtime;
                this.status = status;
                this.pojectStatus = pojectStatus;
                this.pname = pname;
                this.hous = hous;
                this.pid = pid;
                this.visitTime = visitTime;
                // The team list is stored as passed, and getTeam returns this same list.
                this.team = team;
            }

            public int getId() {
                return id;
            }

            public String getAddtime() {
                return addtime;
            }

            public String getPojectStatus() {
                return pojectStatus;
            }

            public String getPname() {
                return pname;
            }

            public String getHous() {
                return hous;
            }

            public String getVisitTime() {
                return visitTime;
            }

            public List<TeamBean> getTeam() {
                return team;
            }

            public static class TeamBean {
                private String name;
                private String tel;
                private String pname;
                /**
                 * A string returned as stored; loading the picture it refers to is left to the
                 * caller.
                 */
                private String img;
                private String type;
                /**
                 * ascription is an int while type is text, and both are returned exactly as
                 * stored.
                 */
                private int ascription;

                /**
                 * The first five arguments are all strings, so they must follow field order: name,
                 * tel, pname, img, type.
                 */
                public TeamBean(String name, String tel, String pname, String img, String type, int ascription) {
                    this.name = name;
                    this.tel = tel;
                    this.pname = pname;
                    this.img = img;
                    this.type = type;
                    this.ascription = ascription;
                }

                public String getName() {
                    return name;
                }

                public String getTel() {
                    return tel;
                }

                public String getPname() {
                    return pname;
                }

                public String getImg() {
                    return img;
                }

                public String getType() {
                    return type;
                }

                public int getAscription() {
                    return ascription;
                }
            }
        }
    }
}
