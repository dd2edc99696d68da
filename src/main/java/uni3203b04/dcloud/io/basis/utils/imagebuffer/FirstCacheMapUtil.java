/*
 * Keeps one instance per application context. It is created on the first getInstance call and
 * replaced when a different application context is passed; getInstance is synchronized so
 * concurrent calls share one check.
 */
package uni3203b04.dcloud.io.basis.utils.imagebuffer;

import android.content.Context;

/**
 * 一级图片缓存，整个应用一个实例
 */
public class FirstCacheMapUtil {
    private static FirstCacheMapUtil instance;
    private final Context context;

    private FirstCacheMapUtil(Context context) {
        this.context = context;
    }

    public static synchronized FirstCacheMapUtil getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new FirstCacheMapUtil(context.getApplicationContext());
        }
        return instance;
    }
}
