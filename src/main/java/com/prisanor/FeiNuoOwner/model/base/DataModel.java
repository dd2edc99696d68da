/*
 * Creates a model by reflection through the class's public no-argument constructor.
 */
package com.prisanor.FeiNuoOwner.model.base;

/**
 * 按类名创建数据模型，例如 DataModel.request("com.prisanor.FeiNuoOwner.model.login.LoginModel")
 */
public class DataModel {

    @SuppressWarnings("unchecked")
    public static <T> BaseModel<T> request(String className) {
        try {
            return (BaseModel<T>) Class.forName(className).newInstance();
        } catch (Exception e) {
            // Wraps every failure in one exception type and keeps the cause: a missing class, no
            // usable constructor, or a ClassCastException when the class is not a BaseModel.
            throw new IllegalArgumentException("no model " + className, e);
        }
    }
}
