/*
 * Stores and reads the customer list's filter condition string and uid in shared preferences. When
 * a key is unset, the defaults are an empty string and -1.
 */
package com.prisanor.FeiNuoOwner.view.activity;

import android.content.Context;

import com.zhq.utils.app.SharedPreferencesHelper;

public class CustomerRequestField {

    public static String getFilterCondition(Context context) {
        return  SharedPreferencesHelper.getString(context, "customerFilterCondition" , "");
    }

    public static void setFilterCondition(Context context, String filterCondition) {
        // Each setter removes its key before writing it again.
        SharedPreferencesHelper.remove(context, "customerFilterCondition");
        SharedPreferencesHelper.putString(context, "customerFilterCondition", filterCondition);
    }

    public static int getUid(Context context) {
        return  SharedPreferencesHelper.getInt(context, "customerFilterUid" , -1);
    }

    public static void setUid(Context context, int UId) {
        SharedPreferencesHelper.remove(context, "customerFilterUid");
        SharedPreferencesHelper.putInt(context, "customerFilterUid", UId);
    }
}
