/*
 * Thin wrappers over OkHttpUtils request builders. They send a GET or a form POST asynchronously
 * and tag each one with a numeric id parsed from type, so one StringCallback can tell the replies
 * apart.
 */
package com.prisanor.FeiNuoOwner.utils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

/**
 * 网络请求。type 作为请求id交给回调（各回调方法的 id 参数）。
 */
public class HttpUtil {

    /**
     * GET，参数已拼在url里
     */
    public static void requestNormal(String url, String type, StringCallback callback) {
        // type must be decimal integer text. Otherwise Integer.parseInt throws
        // NumberFormatException before any request is built.
        OkHttpUtils.get().url(url).id(Integer.parseInt(type)).build().execute(callback);
    }

    /**
     * 表单POST
     */
    public static void requestPost(String url, Map<String, String> map, StringCallback callback, String type) {
        OkHttpUtils.post().url(url).params(map).id(Integer.parseInt(type)).build().execute(callback);
    }

    /**
     * POST，参数已拼在url里，表单为空
     */
    public static void requestByPost(String url, StringCallback callback, String type) {
        OkHttpUtils.post().url(url).id(Integer.parseInt(type)).build().execute(callback);
    }
}
