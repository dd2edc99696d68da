package com.prisanor.FeiNuoOwner;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhq.utils.app.FastClickUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import uni3203b04.dcloud.io.basis.utils.SpUtil;

import static org.robolectric.Shadows.shadowOf;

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
        freshClicks();
        return BackendServer.startOnce();
    }

    /** Forgets the last tap of the zhq double-tap guard (a static field that outlives a test, while each test starts the clock anew). */
    public static void freshClicks() {
        try {
            Field last = FastClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Takes the device off line (the app's network checks fail) and returns the task that puts it back. */
    public static Runnable offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        return () -> shadowOf(cm).setActiveNetworkInfo(online);
    }

    /** Makes every request of the okhttputils stand-in fail as if the server were down; returns the task that undoes it. */
    public static Runnable serverDown() {
        return client(chain -> {
            throw new IOException("server down");
        });
    }

    /** Holds every request of the okhttputils stand-in until the returned task runs, as a slow server would. */
    public static Runnable slowServer() {
        CountDownLatch answer = new CountDownLatch(1);
        Runnable up = client(chain -> {
            try {
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        });
        return () -> {
            answer.countDown();
            up.run();
        };
    }

    /** Sends every request of the okhttputils stand-in through this interceptor; returns the task that undoes it. */
    private static Runnable client(Interceptor interceptor) {
        try {
            Field f = OkHttpUtils.class.getDeclaredField("sInstance");
            f.setAccessible(true);
            Object up = OkHttpUtils.getInstance();
            Constructor<OkHttpUtils> c = OkHttpUtils.class.getDeclaredConstructor(OkHttpClient.class);
            c.setAccessible(true);
            f.set(null, c.newInstance(new OkHttpClient.Builder().addInterceptor(interceptor).build()));
            return () -> {
                try {
                    f.set(null, up);
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            };
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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

    /** Installs a home screen that takes the launcher icon's badge count, as the default launchers' broadcast hands it. */
    public static void launcher() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName receiver = new ComponentName("launcher.home", "launcher.home.BadgeReceiver");
        pm.addReceiverIfNotPresent(receiver);
        pm.addIntentFilterForReceiver(receiver, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
    }

    /** The badge count last handed to the launcher, or -1 when none was. */
    public static int badge() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("badge_count", -1);
            }
        }
        return -1;
    }

    /** Waits for the host's fragment of this type, or one nested in its fragments, to have its view, and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(FragmentActivity host, Class<T> type) {
        Fragment[] found = new Fragment[1];
        TestSupport.waitFor(() -> (found[0] = find(host.getSupportFragmentManager().getFragments(), type)) != null);
        return (T) found[0];
    }

    private static Fragment find(List<Fragment> fragments, Class<?> type) {
        Fragment found = null;
        for (Fragment f : fragments) {
            Fragment inner = f.getHost() == null ? null : find(f.getChildFragmentManager().getFragments(), type);
            if (type.isInstance(f) && f.getView() != null) found = f;
            if (inner != null) found = inner;
        }
        return found;
    }

    /** Reads the backend stand-in's JSON reply to a GET of this path. */
    public static JSONObject get(String path) throws Exception {
        try (InputStream in = new URL(BackendServer.startOnce() + path).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The id of this user's customer of this name, from the backend stand-in's customer list. */
    public static int customerId(int uid, String name) throws Exception {
        JSONArray groups = get("/owner/customer/getCustomerList?uid=" + uid).getJSONObject("retvalue").getJSONArray("sortUser");
        for (int g = 0; g < groups.length(); g++) {
            JSONArray list = groups.getJSONObject(g).getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                if (name.equals(list.getJSONObject(i).getString("name"))) return list.getJSONObject(i).getInt("id");
            }
        }
        throw new AssertionError("no customer " + name);
    }

    /** Whether the view or one inside it is a text view showing exactly this text. */
    public static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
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
