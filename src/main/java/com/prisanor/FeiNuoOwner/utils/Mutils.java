/*
 * Static helpers used across screens: a network check against the app context, a status-bar style,
 * date and countdown formatting, date-string parsing, and two InputFilters that refuse typed text.
 */
package com.prisanor.FeiNuoOwner.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import uni3203b04.dcloud.io.basis.utils.ToastUtils;
import uni3203b04.dcloud.io.basis.utils.VersionUtil;
import uni3203b04.dcloud.io.basis.utils.http.HttpNetworkUtil;
import uni3203b04.dcloud.io.basis.utils.http.HttpUtils;

/**
 * 常用工具：网络、状态栏、时间、版本、输入过滤
 */
public class Mutils {

    //网络是否可用
    public static boolean isNetworkAvailable() {
        // Uses the application context held by the basis HttpUtils, so no caller context is
        // needed.
        return HttpNetworkUtil.getNetworkState(HttpUtils.getAppContext()) != HttpNetworkUtil.NETWORK_NONE;
    }

    //改变状态栏的颜色：白底深色文字
    public static void changeTitleColor(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag is cleared and system-bar drawing enabled because
            // setStatusBarColor only shows with both set. This branch runs on API 21 and up.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only API 23 adds light-status-bar icons. setSystemUiVisibility replaces any other UI
            // flags set on the decor view.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    //倒计时毫秒数 -> HH:mm:ss
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        // Example: 3725000 ms gives 3725 s, so "01:02:05". Hours are not wrapped, so 90000000 ms
        // gives "25:00:00".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    //毫秒 -> yyyy-MM-dd
    public static String getDateToString(long millis) {
        // A new SimpleDateFormat is made on each call because the class is not thread-safe. The
        // result uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    //毫秒 -> yyyy-MM-dd HH:mm
    public static String getDateToStringOne1(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    public static String getLocalVersionName(Context context) {
        return VersionUtil.getCurrentVersionName(context);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"、"yyyy-MM-dd HH:mm" 或 "yyyy-MM-dd" -> 毫秒；都不符合时返回0
     */
    public static long getLong(String date) {
        // The most detailed pattern goes first. DateFormat.parse(String) may stop before the end
        // of the text, so "yyyy-MM-dd" alone would accept "2020-01-02 10:30" and lose the time.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
            } catch (ParseException e) {
                // 试下一种格式
            }
        }
        // 0 is also the epoch instant, so callers can't tell it from a real date that maps to 0.
        return 0;
    }

    /**
     * 过滤单独输入的空格、换行和 &#@%
     */
    public static InputFilter inputFileter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only a chunk that is exactly one space or one newline is dropped, so pasted text
                // such as "a b" keeps its inner space.
                if (source.toString().equals(" ") || source.toString().equals("\n")) {
                    return "";
                }
                // One of these characters anywhere in the inserted chunk refuses the whole chunk,
                // not just that character.
                if (Pattern.compile("[&#@%]").matcher(source.toString()).find()) {
                    ToastUtils.show("不能输入&、#、@、%");
                    return "";
                }
                // Returning null tells the framework to keep the input unchanged.
                return null;
            }
        };
    }

    /**
     * 过滤表情
     */
    public static InputFilter EmojiFilter() {
        return new InputFilter() {
            // Compiled once per filter instance rather than on every keystroke.
            Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A match anywhere in the inserted text drops the whole insertion.
                if (emoji.matcher(source).find()) {
                    ToastUtils.show("不能输入表情");
                    return "";
                }
                return null;
            }
        };
    }
}
