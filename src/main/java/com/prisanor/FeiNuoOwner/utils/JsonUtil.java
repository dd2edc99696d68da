/*
 * Serializes any Java value to JSON text by walking it recursively with org.json. toJsonString
 * catches failures, and toJson picks a mapping by the value's runtime type: scalars, then
 * collections and arrays, then maps, and last plain objects by reflection.
 */
package com.prisanor.FeiNuoOwner.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

/**
 * 对象转JSON. A bean becomes an object keyed by its field names (superclass fields too; static
 * and transient fields left out); lists and arrays become arrays, maps objects.
 */
public class JsonUtil {

    public static String toJsonString(Object object) {
        try {
            // A null input becomes JSONObject.NULL, whose text is "null", so toJsonString(null)
            // returns "null" rather than null.
            return String.valueOf(toJson(object));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a JSONException from put or an IllegalAccessException from a
            // field read, is printed, and null is returned.
            return null;
        }
    }

    private static Object toJson(Object value) throws JSONException, IllegalAccessException {
        if (value == null) {
            // JSONObject.NULL is used rather than null because put with a null value removes the
            // key, which would drop null fields from the output.
            return JSONObject.NULL;
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Character || value instanceof Enum) {
            // An enum is written as its toString(), which is its constant name unless the enum
            // overrides it.
            return value.toString();
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(toJson(item));
            }
            return array;
        }
        // java.lang.reflect.Array also handles primitive arrays, so int[]{1, 2} becomes [1,2].
        if (value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                array.put(toJson(Array.get(value, i)));
            }
            return array;
        }
        JSONObject object = new JSONObject();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys go through String.valueOf, so a null key becomes "null", and two keys with
                // the same text collapse into one entry.
                object.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
            }
            return object;
        }
        // The walk goes from the runtime class up to, but not including, Object, so subclass
        // fields are seen first.
        for (Class<?> c = value.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || object.has(field.getName())) {
                    continue;
                }
                // Needed to read private fields.
                field.setAccessible(true);
                object.put(field.getName(), toJson(field.get(value)));
            }
        }
        return object;
    }
}
