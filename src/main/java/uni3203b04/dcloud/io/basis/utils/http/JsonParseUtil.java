/*
 * Lenient getters built on JSONObject's opt methods, which also accept numbers written as strings.
 * A missing or non-numeric value gives 0. getStr returns an empty string for a missing key or a
 * JSON null, so the text "null" is never returned. getString simply calls getStr.
 */
package uni3203b04.dcloud.io.basis.utils.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宽松取值：键不存在或为 null 时返回 0 / ""，数字写成字符串也可以
 */
public class JsonParseUtil {

    public static int getInt(JSONObject object, String key) throws JSONException {
        return object.optInt(key, 0);
    }

    public static long getLong(JSONObject object, String key) throws JSONException {
        return object.optLong(key, 0);
    }

    public static double getDouble(JSONObject object, String key) throws JSONException {
        return object.optDouble(key, 0);
    }

    public static String getStr(JSONObject object, String key) throws JSONException {
        return object.isNull(key) ? "" : object.optString(key, "");
    }

    public static String getString(JSONObject object, String key) throws JSONException {
        return getStr(object, key);
    }
}
