package com.prisanor.FeiNuoOwner.view.widget;

import android.text.InputFilter;
import android.text.Spanned;

import uni3203b04.dcloud.io.basis.utils.ToastUtils;

/**
 * 字数限制: keeps the text within max characters, like InputFilter.LengthFilter, and says so
 * with a toast when input is cut.
 */
public class MyLengthFilter implements InputFilter {
    private final int max;

    public MyLengthFilter(int max) {
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep = max - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            return null;
        }
        ToastUtils.show("最多只能输入" + max + "个字");
        if (keep <= 0) {
            return "";
        }
        keep += start;
        // Don't cut a surrogate pair in half.
        if (Character.isHighSurrogate(source.charAt(keep - 1))) {
            keep--;
            if (keep == start) {
                return "";
            }
        }
        return source.subSequence(start, keep);
    }
}
