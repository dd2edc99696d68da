/*
 * Wraps a project's detail under a single fthProject member, whose nested bean carries the name,
 * image and three text sections. Both levels are Serializable, so the whole tree can travel as one
 * extra.
 */
package com.prisanor.FeiNuoOwner.request.entity;

import java.io.Serializable;

/**
 * 项目详情 (projectdetile). Travels as the "projectDetails" extra.
 */
public class ProjectDetails implements Serializable {
    /**
     * Null when the reply has no fthProject object, so check it before reading fields.
     */
    private FthProjectBean fthProject;

    public FthProjectBean getFthProject() {
        return fthProject;
    }

    public static class FthProjectBean implements Serializable {
        private String name;
        private String img;
        private String selling_points;
        private String oldandnewcontent;
        private String distributioncontent;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getSelling_points() {
            return selling_points;
        }

        public String getOldandnewcontent() {
            return oldandnewcontent;
        }

        public String getDistributioncontent() {
            return distributioncontent;
        }
    }
}
