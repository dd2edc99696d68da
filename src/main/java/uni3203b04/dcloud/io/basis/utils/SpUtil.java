/*
 * Shares one wrapper around the private sp_config preferences file. getInstance is synchronized
 * and creates a new wrapper only when none exists or a different application context is passed.
 * Reads return the given default when the key is absent. Writes and clear use apply, which updates
 * the in-memory values at once and saves to disk in the background.
 */
package uni3203b04.dcloud.io.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装，同一个 Application 共用一个实例
 */
public class SpUtil {
    private static final String NAME = "sp_config";
    private static SpUtil instance;
    private final Context appContext;
    private final SharedPreferences sp;

    private SpUtil(Context appContext) {
        this.appContext = appContext;
        this.sp = appContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SpUtil getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            instance = new SpUtil(app);
        }
        return instance;
    }

    /**
     * Like the other getters, this throws ClassCastException if the key was stored with a
     * different type.
     */
    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
