/*
 * Static getters and setters for the ids that home screen requests send, read from two stores. The
 * province, city, area and user ids come from SpUtil and default to -1 when absent. The project
 * id, evaluation meeting id and message type use SharedPreferencesHelper, with defaults of 2, -1
 * and 1.
 */
package com.prisanor.FeiNuoOwner.request;

import android.content.Context;

import com.zhq.utils.app.SharedPreferencesHelper;

import uni3203b04.dcloud.io.basis.utils.SpUtil;

/**
 * 首页   请求参数存储
 */
public class HpmeRequestField {

    /**
     * @method 获取省份id
     */
    public static int getProvinceid(Context context){
        return SpUtil.getInstance(context).getInt("provinceId", -1);
    }

    public static int getCityid(Context context){
        return SpUtil.getInstance(context).getInt("cityId", -1);
    }

    public static int getAreaid(Context context){
        return SpUtil.getInstance(context).getInt("areaId", -1);
    }

    public static int getUserId(Context context){
        // Reads the same "userId" key that the user info presenter uses to build its request URL.
        return SpUtil.getInstance(context).getInt("userId", -1);
    }

    public static int getProjectId(Context context){
        return SharedPreferencesHelper.getInt(context, "projectId", 2);
    }

    public  static void setProjectId(Context context,int id){
        // Each setter removes the key before writing it, so afterwards the stored value is just
        // the new id.
        SharedPreferencesHelper.remove(context,"projectId");
        SharedPreferencesHelper.putInt(context,"projectId",id);
    }

    public static int getevaluationMeetingId(Context context){
        return SharedPreferencesHelper.getInt(context, "evaluationMeetingId", -1);
    }

    public  static void setevaluationMeetingId(Context context,int id){
        SharedPreferencesHelper.remove(context,"evaluationMeetingId");
        SharedPreferencesHelper.putInt(context,"evaluationMeetingId",id);
    }


    public static int getMsgType(Context context){
        return SharedPreferencesHelper.getInt(context, "msgType", 1);
    }
    public  static void setMsgType(Context context,int msgType){
        SharedPreferencesHelper.remove(context,"msgType");
        SharedPreferencesHelper.putInt(context,"msgType",msgType);
    }
}
