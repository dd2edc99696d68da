package com.prisanor.FeiNuoOwner;

import android.content.Context;

import com.zhq.utils.app.FastClickUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import uni3203b04.dcloud.io.basis.utils.SpUtil;

/** Shared by the tests: the backend stand-in, waiting for replies, and a logged-in seed user. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the backend stand-in once per JVM; call it from @BeforeClass, before any URL class loads. It also
     * forgets the last tap of the zhq double-tap guard, which keeps it in a static field across test classes
     * while each test starts the clock anew.
     */
    public static String backend() {
        try {
            Field last = FastClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return BackendServer.startOnce();
    }

    /** Replies arrive on other threads: idles the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper's clock run on, for delayed work such as the splash's two seconds. */
    public static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Writes the prefs that login writes, for seed user 1 (王建国, 13800000001, region 330000/330300/330302). */
    public static Context loggedIn() {
        Context context = RuntimeEnvironment.getApplication();
        SpUtil sp = SpUtil.getInstance(context);
        sp.putInt("userId", 1);
        sp.putString("userTel", "13800000001");
        sp.putString("userImei", "seed-imei-1");
        sp.putInt("provinceId", 330000);
        sp.putInt("cityId", 330300);
        sp.putInt("areaId", 330302);
        sp.putBoolean("firstLogin", true);
        return context;
    }
}
