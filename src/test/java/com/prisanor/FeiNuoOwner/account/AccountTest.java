/*
 * Robolectric tests that walk the account flows end to end against the local backend. They cover
 * splash routing, SMS login, tab switching, the back-twice exit, forced logout when the same user
 * signs in elsewhere, push binding with the red dot, the Me tab, settings, phone change,
 * suggestions and the update dialog. SMS codes are read by capturing System.out while the backend
 * prints them. Results are checked through SpUtil prefs, Robolectric's latest toast and dialog,
 * and the queue of started activity intents. Clicks on guarded buttons are spaced by pause, and
 * TestSupport.waitFor idles the main looper until replies from other threads have been handled.
 */
package com.prisanor.FeiNuoOwner.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.TestSupport;
import com.prisanor.FeiNuoOwner.config.UrlConfig;
import com.prisanor.FeiNuoOwner.service.PushIntentService;
import com.prisanor.FeiNuoOwner.service.TestService;
import com.prisanor.FeiNuoOwner.view.activity.LoginActivity;
import com.prisanor.FeiNuoOwner.view.activity.MainActivity;
import com.prisanor.FeiNuoOwner.view.activity.MyCustomerTeamActivity;
import com.prisanor.FeiNuoOwner.view.activity.SettingActivity;
import com.prisanor.FeiNuoOwner.view.activity.SplashActivity;
import com.prisanor.FeiNuoOwner.view.activity.my.AboutFeinuoActivity;
import com.prisanor.FeiNuoOwner.view.activity.my.AccountManagementActivity;
import com.prisanor.FeiNuoOwner.view.activity.my.ChangePhoneActivity;
import com.prisanor.FeiNuoOwner.view.activity.my.ImageActivity;
import com.prisanor.FeiNuoOwner.view.activity.my.SuggestActivity;
import com.prisanor.FeiNuoOwner.view.activity.my.order.MyOrderActivity;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uni3203b04.dcloud.io.basis.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: the start, login, main screen, forced logout, push, the Me tab, settings and suggestions. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Runs once for the class, before any test builds an activity that sends a request.
     */
    @BeforeClass
    public static void backend() {
        TestSupport.backend();
    }

    /**
     * This is the same prefs instance the app writes to, so these reads see what login and logout
     * stored.
     */
    private static SpUtil sp() {
        return SpUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns null when no toast has been shown in the current test.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the action with the console captured and returns the SMS code the backend printed for the phone. */
    private static String smsCode(String tel, Runnable send) {
        // The real console is kept so it can be put back. The capture stream flushes on every
        // line, so a printed code shows up in the buffer at once.
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        try {
            send.run();
            // The phone number goes into the regex unquoted; that works only because it holds
            // nothing but digits. Group 1 is the code.
            Pattern code = Pattern.compile("SMS code for " + tel + ": (\\d+)");
            // Waiting is needed because the backend prints the code while it handles the request,
            // which happens off the test thread.
            TestSupport.waitFor(() -> code.matcher(console.toString()).find());
            // A new matcher repeats the search, because the match found inside the lambda is not
            // kept.
            Matcher m = code.matcher(console.toString());
            m.find();
            return m.group(1);
        } finally {
            // This runs in finally, so a timeout cannot leave the console captured for later
            // tests.
            System.setOut(out);
        }
    }

    private static String get(String url) throws Exception {
        // Reads the whole body as UTF-8, for checks made on the raw reply text.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** NoDoubleClickListener drops a click that comes within a second of the last one. */
    private static void pause() {
        try {
            // This is a real-time sleep, not looper time, so the guard sees the gap between two
            // clicks.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent next(Activity activity) {
        // Each call takes one intent off the shadow's queue, so consecutive calls see the
        // activities in the order they were started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("an activity was started", intent);
        return intent;
    }

    @Test
    public void splashShowsVersionThenOpensLoginOrMain() {
        // No login prefs have been written yet in this test, so this first splash is expected to
        // route to login.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("v1.0.0", ((TextView) splash.findViewById(R.id.version_number)).getText().toString());
        // The splash moves on after a delay; each poll advances the looper clock by 500 ms until
        // the splash finishes.
        TestSupport.waitFor(() -> {
            TestSupport.advance(500);
            return splash.isFinishing();
        });
        assertEquals(LoginActivity.class.getName(), next(splash).getComponent().getClassName());

        // With the login prefs now written, a second splash is expected to route to the main
        // screen instead.
        TestSupport.loggedIn();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitFor(() -> {
            TestSupport.advance(500);
            return again.isFinishing();
        });
        assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void loginWithSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.etPhone);
        EditText code = login.findViewById(R.id.etCode);
        // An empty phone number must produce the prompt toast straight away, with no request sent.
        phone.setText("");
        login.findViewById(R.id.tvLogin).performClick();
        assertEquals("请输入手机号", toast());

        phone.setText("13800000002");
        String sent = smsCode("13800000002", () -> login.findViewById(R.id.tvSendCode).performClick());
        // Picks a code that is certain to differ from the one sent: 111111 if the sent code is
        // 000000, and 000000 otherwise.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        // Without this gap the login click would come within a second of the send click and be
        // dropped.
        pause();
        // The count is taken before the click, so the wait detects the toast from the server's
        // reply and not the earlier one.
        int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.tvLogin).performClick();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("验证码错误", toast());

        code.setText(sent);
        pause();
        login.findViewById(R.id.tvLogin).performClick();
        TestSupport.waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        // After a good login the prefs hold the seed id for this phone, firstLogin is true and the
        // number is stored.
        assertEquals(2, sp().getInt("userId", -1));
        assertTrue(sp().getBoolean("firstLogin", false));
        assertEquals("13800000002", sp().getString("userTel", ""));
    }

    @Test
    public void mainTabsByRadioAndSwipeAndBackTwiceLeaves() {
        TestSupport.loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // The pager and the radio buttons are linked both ways: a radio click changes the page,
        // and a page change checks the radio.
        main.findViewById(R.id.radio1).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertTrue(((RadioButton) main.findViewById(R.id.radio2)).isChecked());

        // The same ACTION_DOWN back event is sent twice. The first only shows the prompt toast and
        // keeps the activity; the second finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void loginElsewhereForcesLogout() throws Exception {
        TestSupport.loggedIn();
        // The prefs say user 5 on this device with its own IMEI. The raw login that follows acts
        // as a sign-in from another phone.
        sp().putInt("userId", 5);
        sp().putString("userTel", "13800000005");
        sp().putString("userImei", "seed-imei-5");
        String code = smsCode("13800000005", () -> {
            try {
                get(UrlConfig.sendCode + "13800000005");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The login goes over plain HTTP and must get a JSON reply carrying code 200 before the
        // app's check runs.
        assertTrue(get(UrlConfig.login + "tel=13800000005&yzm=" + code).contains("\"code\":200"));

        // The test expects that calling release on the binder of a newly created TestService
        // leads, after the server replies, to the forced-logout toast.
        TestService service = Robolectric.buildService(TestService.class).create().get();
        ((TestService.MyBinder) service.onBind(new Intent())).release();
        TestSupport.waitFor(() -> "示例业主端已在其他手机登录,请重新登录!".equals(toast()));
        // Forced logout resets userId to -1 and firstLogin to false, but keeps the phone number.
        assertEquals(-1, sp().getInt("userId", -1));
        assertEquals("13800000005", sp().getString("userTel", ""));
        assertFalse(sp().getBoolean("firstLogin", true));
        // The next activity is read from the application's shadow, because login is started from
        // outside any activity in this test.
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushClientIdIsBoundAndMessageShowsRedDot() {
        TestSupport.loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity is expected to store the push client id; the wait ends once the pref is no
        // longer the default "-1".
        TestSupport.waitFor(() -> !sp().getString("getuiId", "-1").equals("-1"));

        View redIcon = main.findViewById(R.id.redIcon);
        assertEquals(View.GONE, redIcon.getVisibility());
        // A home screen that accepts badge broadcasts is installed before the message arrives.
        TestSupport.launcher();
        // read_num in the payload is expected to become the badge count of 4 checked below.
        String payload = "{\"content\":\"您有新的客户消息\",\"read_num\":4,\"status\":1,\"title\":\"消息\"}";
        // The message goes straight to the service's callback, with the main activity as its
        // context.
        Robolectric.buildService(PushIntentService.class).create().get()
                .onReceiveMessageData(main, new GTTransmitMessage(payload.getBytes(StandardCharsets.UTF_8)));
        assertEquals(View.VISIBLE, redIcon.getVisibility());
        assertTrue(sp().getBoolean("redState", false));
        assertEquals(4, TestSupport.badge());
    }

    @Test
    public void meTabShowsUserUpdatesAvatarAndOpensEntries() throws Exception {
        TestSupport.loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio2).performClick();
        TextView name = main.findViewById(R.id.tvName);
        // The name is filled in only when the user info reply arrives, so the test waits until it
        // is not empty.
        TestSupport.waitFor(() -> name.getText().length() > 0);
        assertEquals("王建国", name.getText().toString());
        assertEquals("13800000001", ((TextView) main.findViewById(R.id.tvPhone)).getText().toString());

        main.findViewById(R.id.ivHead).performClick();
        // Tapping the avatar starts a GET_CONTENT picker, and the result below returns an image
        // URI to it.
        Intent pick = next(main);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // Polls the server's user info until it holds the picked URI, which proves the upload was
        // sent. The lambda cannot throw a checked exception, so errors become assertion errors.
        TestSupport.waitFor(() -> {
            try {
                return get(UrlConfig.getUserInfo + 1).contains("content://media/external/images/media/7");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // Each entry starts its own activity, and next takes them off the queue in the same order.
        main.findViewById(R.id.rlSetting).performClick();
        assertEquals(SettingActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.rlOrder).performClick();
        assertEquals(MyOrderActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.rlTeam).performClick();
        assertEquals(MyCustomerTeamActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.rlSuggest).performClick();
        assertEquals(SuggestActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void settingsAccountHotlineAboutAndLogout() {
        TestSupport.loggedIn();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.rlNumber).performClick();
        // Account management is built from the intent that settings started, so any extras it
        // carries reach the new screen.
        AccountManagementActivity account = Robolectric.buildActivity(AccountManagementActivity.class, next(setting)).setup().get();
        assertEquals("13800000001", ((TextView) account.findViewById(R.id.tvPhoneNumber)).getText().toString());

        setting.findViewById(R.id.rlOperationPhone).performClick();
        Dialog hotline = ShadowDialog.getLatestDialog();
        assertEquals("4001234567", ((TextView) hotline.findViewById(R.id.tv_txt)).getText().toString());
        // Confirming the hotline dialog must start ACTION_DIAL with a tel: URI for the number the
        // dialog shows.
        hotline.findViewById(R.id.tv_ok).performClick();
        Intent dial = next(setting);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        setting.findViewById(R.id.rlAbout).performClick();
        AboutFeinuoActivity about = Robolectric.buildActivity(AboutFeinuoActivity.class, next(setting)).setup().get();
        assertEquals("菲诺旅居1.0.0", ((TextView) about.findViewById(R.id.tvVersionCode)).getText().toString());
        // The service terms entry opens ImageActivity, whose action bar title is checked.
        about.findViewById(R.id.rlService).performClick();
        ImageActivity terms = Robolectric.buildActivity(ImageActivity.class, next(about)).setup().get();
        assertEquals("服务条款", ((TextView) terms.findViewById(R.id.actionbar_title)).getText().toString());

        setting.findViewById(R.id.rlLoginOut).performClick();
        Dialog logout = ShadowDialog.getLatestDialog();
        assertEquals("是否确认退出登录", ((TextView) logout.findViewById(R.id.tv_txt)).getText().toString());
        // Confirming logout clears the session the same way forced logout does, and closes
        // settings.
        logout.findViewById(R.id.tv_ok).performClick();
        TestSupport.waitFor(setting::isFinishing);
        assertEquals(LoginActivity.class.getName(), next(setting).getComponent().getClassName());
        assertEquals(-1, sp().getInt("userId", -1));
        assertEquals("13800000001", sp().getString("userTel", ""));
        assertFalse(sp().getBoolean("firstLogin", true));
    }

    @Test
    public void changePhoneWithSmsCode() {
        TestSupport.loggedIn();
        // Seed user 4's id and phone stand in the prefs, so the number change touches only that
        // user's record.
        sp().putInt("userId", 4);
        sp().putString("userTel", "13800000004");
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        change.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请输入手机号", toast());

        ((EditText) change.findViewById(R.id.etNewPhone)).setText("13900000444");
        // The code is sent to the new number, not to the stored one.
        String code = smsCode("13900000444", () -> change.findViewById(R.id.tvSendCode).performClick());
        ((EditText) change.findViewById(R.id.etCode)).setText(code);
        pause();
        change.findViewById(R.id.tvSubmit).performClick();
        TestSupport.waitFor(change::isFinishing);
        assertEquals("手机号修改成功", toast());
        // A successful change writes the new number into the prefs.
        assertEquals("13900000444", sp().getString("userTel", ""));
    }

    @Test
    public void suggestionNeedsText() {
        SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        // Submitting with no text must show the prompt toast.
        suggest.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请输入宝贵建议", toast());
        ((EditText) suggest.findViewById(R.id.etSuggest)).setText("带看车辆希望准时");
        // Without this gap the second submit would fall within a second of the first and be
        // dropped.
        pause();
        suggest.findViewById(R.id.tvSubmit).performClick();
        // The success toast and finish are asserted right after the click, with no wait.
        assertEquals("投诉成功", toast());
        assertTrue(suggest.isFinishing());
    }

    @Test
    public void newerVersionOnTheServerShowsTheUpdateDialogAndStartUpGoesOn() {
        // the installed app is older than the version the backend offers (1.0.0, not forced)
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
        // The package info above sets the installed versionCode to 0, so the server's version
        // counts as newer; the logged-in splash then leads to the main screen.
        TestSupport.loggedIn();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitFor(() -> {
            TestSupport.advance(500);
            return splash.isFinishing();
        });
        // The main screen is built from the splash's own intent, and the update dialog is expected
        // to appear there.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(splash)).setup().get();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(update).getMessage().toString().contains("最新版本：v1.0.0"));
        assertEquals("以后再说", update.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The negative button dismisses the dialog and start-up goes on: the main screen stays
        // open.
        update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.waitFor(() -> !update.isShowing());
        assertFalse(main.isFinishing());
    }
}
