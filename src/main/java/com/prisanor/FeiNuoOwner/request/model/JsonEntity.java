/*
 * Maps org.json replies onto plain entity classes by reflection. retvalue unwraps the envelope,
 * then object or list builds the result: object creates an instance through its no-arg constructor
 * and walks the declared fields of the class and its superclasses, while value converts each JSON
 * value by field type and recurses into list and object for nested beans. Exceptions are caught
 * and turned into null.
 */
package com.prisanor.FeiNuoOwner.request.model;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns a reply into entities: a field's name is its JSON key (a trailing X marks a key that is a
 * Java keyword, e.g. packageX reads "package"). Missing or unreadable values leave the field as it is.
 */
final class JsonEntity {

    private JsonEntity() {
    }

    /**
     * The retvalue of an envelope {code, errdes, retvalue}, or null when code is not 200 or the
     * reply is no JSON. A reply without the envelope is taken as the value itself.
     */
    static Object retvalue(String reply) {
        try {
            Object v = parse(reply);
            // Only an object with a code key counts as an envelope; other objects and arrays pass
            // through unchanged.
            if (v instanceof JSONObject && ((JSONObject) v).has("code")) {
                JSONObject o = (JSONObject) v;
                // optString compares as text, so code 200 and "200" both pass, while 500 gives
                // null.
                if (!"200".equals(o.optString("code"))) {
                    return null;
                }
                // retvalue may be a JSON string holding an object or array, so it is parsed again;
                // a missing retvalue gives null.
                v = parse(o.opt("retvalue"));
            }
            return v;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A String holding JSON is parsed; anything else is returned as it is. JSON null becomes null. */
    private static Object parse(Object v) throws Exception {
        if (v instanceof String) {
            String s = ((String) v).trim();
            // Other strings such as "abc" or "12" stay strings.
            if (s.startsWith("{") || s.startsWith("[")) {
                v = new JSONTokener(s).nextValue();
            }
        }
        // JSONObject.NULL is org.json's marker for JSON null; turning it into null lets every
        // caller test with == null.
        return v == JSONObject.NULL ? null : v;
    }

    static <T> T object(Object json, Class<T> type) {
        try {
            json = parse(json);
            if (!(json instanceof JSONObject)) {
                return null;
            }
            JSONObject o = (JSONObject) json;
            // A class without a no-arg constructor throws here, so object returns null.
            Constructor<T> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            T t = c.newInstance();
            // Stops before Object, so fields declared in superclasses are filled too.
            for (Class<?> k = type; k != null && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                        continue;
                    }
                    String key = f.getName();
                    // The X is dropped only when the full name is not a key: packageX reads
                    // "package", but a reply holding "packageX" itself is used as is.
                    if (!o.has(key) && key.endsWith("X")) {
                        key = key.substring(0, key.length() - 1);
                    }
                    // isNull covers both a missing key and an explicit JSON null, and either
                    // leaves the field at its default.
                    Object v = value(o.isNull(key) ? null : o.opt(key), f);
                    if (v != null) {
                        f.setAccessible(true);
                        f.set(t, v);
                    }
                }
            }
            return t;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static <T> ArrayList<T> list(Object json, Class<T> type) {
        try {
            json = parse(json);
        } catch (Exception e) {
            return null;
        }
        // Anything other than an array, such as an object or plain string, gives null, not an
        // empty list.
        if (!(json instanceof JSONArray)) {
            return null;
        }
        JSONArray a = (JSONArray) json;
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            T t = object(a.opt(i), type);
            // Failed elements are dropped, so [{..}, 5, {..}] gives two entries.
            if (t != null) {
                list.add(t);
            }
        }
        return list;
    }


    private static Object value(Object v, Field f) {
        if (v == null) {
            return null;
        }
        Class<?> t = f.getType();
        if (t == String.class) {
            return String.valueOf(v);
        }
        if (t == boolean.class || t == Boolean.class) {
            String s = String.valueOf(v);
            // Only "true" in any case or "1" count as true; "yes" or 2 give false, which is still
            // set.
            return "true".equalsIgnoreCase(s) || "1".equals(s);
        }
        if (t.isPrimitive() || Number.class.isAssignableFrom(t)) {
            Double d = number(v);
            if (d == null) {
                return null;
            }
            // Narrowing truncates toward zero: "3.9" becomes 3 and -2.5 becomes -2.
            if (t == int.class || t == Integer.class) return d.intValue();
            if (t == long.class || t == Long.class) return d.longValue();
            if (t == float.class || t == Float.class) return d.floatValue();
            return d;
        }
        if (List.class.isAssignableFrom(t)) {
            // The element type comes from the generic declaration, e.g. List<ListBean> gives
            // ListBean; the ArrayList built fits List and ArrayList fields.
            Class<?> e = (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
            return list(v, e);
        }
        // Any other type is built as a nested bean; a non-object value gives null and leaves the
        // field alone.
        return object(v, t);
    }

    private static Double number(Object v) {
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            // Text such as " 42 " is trimmed and accepted; "abc" gives null, so the field keeps
            // its default.
            return Double.valueOf(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
