package com.prisanor.FeiNuoOwner.request.entity;

import java.io.Serializable;

/**
 * 项目详情 (projectdetile). Travels as the "projectDetails" extra.
 */
public class ProjectDetails implements Serializable {
    private FthProjectBean fthProject;

    public FthProjectBean getFthProject() {
        return fthProject;
    }

    public static class FthProjectBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
